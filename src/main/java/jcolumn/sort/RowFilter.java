/*
 * A static check used to hide rows: with a sort model and a filter, it looks the row index up in a
 * list of items and tests that item.
 */
package jcolumn.sort;

import java.util.List;

/**
 * Whether a row passes the filter of a sort model.
 */
public final class RowFilter {

	private RowFilter() {
	}

	/** True without a filter, or when the row's item passes it; rows are a list of items. */
	public static boolean isIncluded(int row, Object rows, SortModel<?> model) {
		if (model == null || model.getFilter() == null) {
			return true;
		}
		// A list that is not a List, an index out of range or a null item all give null, which
		// fails: row 5 of a three-item list is excluded.
		Object item = rows instanceof List && row >= 0 && row < ((List<?>) rows).size() ? ((List<?>) rows).get(row) : null;
		return item != null && model.getFilter().test(item);
	}
}
