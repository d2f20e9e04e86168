/*
 * Finds the nearest enclosing scroll pane and sets its horizontal bar policy.
 */
package jtable.basic;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/** Keeps the scroll pane of a table in step with the way the table sizes its columns. */
public class TableResizeSupport {

	/** With horizontal scrolling the pane shows a horizontal bar when the columns are wider than it. */
	public static void setHorizontalScroll(JTable table, boolean horizontalScroll) {
		JScrollPane pane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, table);
		// A table that is not yet inside a scroll pane is left as it is. The call only takes
		// effect once the table sits inside one.
		if (pane != null) {
			pane.setHorizontalScrollBarPolicy(horizontalScroll ? ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
					: ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		}
	}
}
