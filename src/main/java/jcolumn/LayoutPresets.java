/*
 * Each constant holds a list of column ids, and createLayout turns it into a new predefined Layout
 * named after the constant.
 */
package jcolumn;

/** The built-in layouts of the program's tables, each a list of column ids. */
public enum LayoutPresets {
	/** The order confirmation grid: the columns that its panel lets the user customize. */
	CONFIRM(3220, 3130, 3281, 3570, 3468);

	private final int[] m_columnIds;

	LayoutPresets(int... columnIds) {
		m_columnIds = columnIds;
	}

	/** A fresh layout of the preset's columns; ids that the column library lacks are left out. */
	public Layout createLayout() {
		Layout layout = new Layout(name());
		layout.setPredefined(true);
		for (int id : m_columnIds) {
			// addId drops unknown and repeated ids.
			layout.getColumns().addId(id);
		}
		return layout;
	}
}
