/*
 * A JPanel subclass that a column nests inside a cell panel.
 */
package jcolumn;

import javax.swing.JPanel;

/** A component that a column nests in a cell panel; its text is read as one value of the cell. */
public class ColumnComponent extends JPanel {

	private static final long serialVersionUID = 1L;
}
