/*
 * An opaque JPanel that keeps the ColumnContext it was built for; being opaque, it paints its own
 * background.
 */
package jcolumn;

import javax.swing.JPanel;

/** A renderer panel of several components in one cell of a column. */
public class CellPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final ColumnContext m_column;

	public CellPanel(ColumnContext column) {
		m_column = column;
		setOpaque(true);
	}
}
