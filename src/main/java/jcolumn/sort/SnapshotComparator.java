/*
 * Caches each row's sort value on first use, so one comparator gives a stable answer for a row
 * throughout a sort even if its value ticks meanwhile. SnapshotSortableTickerColumn hands out a
 * new comparator for each getComparator call, so values do not carry over between sorts.
 */
package jcolumn.sort;

import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Map;

import jclient.BaseRow;

/**
 * Compares rows by their column's sort value, read once per row and kept until reset.
 */
class SnapshotComparator implements Comparator<BaseRow> {

	private final SnapshotSortableTickerColumn m_column;
	/**
	 * Keyed by identity, so distinct but equal rows each get their own value; the map is never
	 * cleared.
	 */
	private final Map<BaseRow, Double> m_snapshot = new IdentityHashMap<>();

	SnapshotComparator(SnapshotSortableTickerColumn column) {
		m_column = column;
	}

	private double valueOf(BaseRow row) {
		Double v = m_snapshot.get(row);
		if (v == null) {
			v = m_column.sortValueOf(row);
			m_snapshot.put(row, v);
		}
		return v;
	}

	@Override
	public int compare(BaseRow a, BaseRow b) {
		// Double.compare puts NaN after every other value and -0.0 before 0.0.
		return Double.compare(valueOf(a), valueOf(b));
	}

}
