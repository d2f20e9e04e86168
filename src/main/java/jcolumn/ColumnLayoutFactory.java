/*
 * Copies a list of columns into a new empty Layout, and turns a fixed set of ids into a fresh
 * Columns list each time build is called.
 */
package jcolumn;

/** Builds a layout over a list of columns. */
public class ColumnLayoutFactory {
	/** The columns of a plain layout: none beyond those its table adds. */
	public static final ColumnSet DEFAULT_COLUMNS = new ColumnSet();

	public static Layout create(Columns columns) {
		Layout layout = new Layout();
		layout.getColumns().addAll(columns);
		return layout;
	}

	/** Column ids that build fresh columns for each layout. */
	public static class ColumnSet {
		private final int[] m_ids;

		public ColumnSet(int... ids) {
			m_ids = ids;
		}

		public Columns build() {
			Columns columns = new Columns();
			for (int id : m_ids) {
				// addId skips ids already present, so a repeated id yields one column.
				columns.addId(id);
			}
			return columns;
		}
	}
}
