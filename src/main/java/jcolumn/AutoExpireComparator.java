/*
 * Orders rows by ascending expiry value from AutoExpireColumn. A null row counts as
 * Long.MAX_VALUE, so it sorts after any row with a smaller expiry.
 */
package jcolumn;

import java.util.Comparator;

import jclient.BaseRow;

final class AutoExpireComparator implements Comparator<BaseRow> {

	@Override
    public int compare(BaseRow row1, BaseRow row2) {
		Long r1 = row1 == null ? Long.MAX_VALUE : AutoExpireColumn.expiryOf(row1);
		Long r2 = row2 == null ? Long.MAX_VALUE : AutoExpireColumn.expiryOf(row2);
		return r1.compareTo(r2);
	}
}
