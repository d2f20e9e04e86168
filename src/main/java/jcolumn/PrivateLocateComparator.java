/*
 * Compares rows by the locate value PrivateLocateColumn reports, using Double.compare to get a
 * total numeric order.
 */
package jcolumn;

import jclient.BaseRow;

import jcolumn.sort.ColumnComparator;

/** Sorts rows by their private locate value; rows without one (the sentinel) come last. */
class PrivateLocateComparator extends ColumnComparator {

	@Override
	public int compare(BaseRow row1, BaseRow row2) {
		return Double.compare(PrivateLocateColumn.locateValue(row1), PrivateLocateColumn.locateValue(row2));
	}
}
