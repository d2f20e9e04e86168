/*
 * Keeps resize options on the table as client properties. isAutoResize reads the auto-resize flag
 * back here, and AutoResizer.preferredWidth reads the margin.
 */
package jtable.basic;

import javax.swing.JComponent;

/**
 * The auto resizer that a table may replace with its own; the static helpers set a table's resize
 * options as client properties.
 */
public class AutoResizeTableColumns extends AutoResizer {

	static final String AUTO_RESIZE = "autoResizeColumns";
	static final String COLUMN_MARGIN = "autoResizeColumnMargin";

	public AutoResizeTableColumns(javax.swing.JTable table) {
		super(table);
	}

	public static void setAutoResize(JComponent table, boolean autoResize) {
		table.putClientProperty(AUTO_RESIZE, Boolean.valueOf(autoResize));
	}

	public static boolean isAutoResize(JComponent table) {
		// Unset counts as on; only an explicit false turns auto resize off.
		return !Boolean.FALSE.equals(table.getClientProperty(AUTO_RESIZE));
	}

	public static void setColumnMargin(JComponent table, Integer margin) {
		// Passing null removes the property, so AutoResizer falls back to its own gap of 6 pixels.
		table.putClientProperty(COLUMN_MARGIN, margin);
	}

	/**
	 * How auto-resized columns may change their width.
	 */
	public enum Mode {
		DEFAULT,
		NO_LESS_THAN_CURRENT_WIDTH
	}
}
