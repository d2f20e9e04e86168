/*
 * Routes sorting through a snapshot. getComparator returns a new SnapshotComparator, which calls
 * sortValueOf once per row. sortValueOf reads getSortValue, which here is getNumericValue, which
 * by default is getDoubleValue. Overriding getNumericValue changes both the sort value and the
 * compared value in one place.
 */
package jcolumn.sort;

import java.util.Comparator;

import jclient.BaseRow;

import jcolumn.AttributeList;
import jcolumn.ColumnConfig;
import jcolumn.TickerColumn;

/**
 * A ticker column whose rows sort by a numeric value taken once per sort, so that values that
 * tick during the sort keep the order consistent.
 */
public abstract class SnapshotSortableTickerColumn extends TickerColumn {

	protected SnapshotSortableTickerColumn(int id, int fieldId, ColumnConfig... attributes) {
		super(id, fieldId, attributes);
	}

	protected SnapshotSortableTickerColumn(int id, int fieldId, AttributeList attributes) {
		super(id, fieldId, attributes);
	}

	/** Rows without a value give Double.MAX_VALUE and sort last. */
	protected double getNumericValue(BaseRow row) {
		return getDoubleValue(row);
	}

	@Override
	protected double getSortValue(BaseRow row) {
		return getNumericValue(row);
	}

	@Override
	public Comparator<BaseRow> getComparator() {
		// A new comparator per call starts with an empty cache, so each sort reads current values.
		return new SnapshotComparator(this);
	}

	/**
	 * Gives SnapshotComparator a single entry point for the value it caches.
	 */
	double sortValueOf(BaseRow row) {
		return getSortValue(row);
	}
}
