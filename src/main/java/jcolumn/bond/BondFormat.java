/*
 * Stateless singleton that walks the given columns and asks each FormattedColumn to format itself
 * with this instance; all other columns are skipped.
 */
package jcolumn.bond;

import jcolumn.Column;
import jcolumn.FormattedColumn;

/** The format of a layout whose rows are bonds: its formatted columns show their values as bond values. */
public final class BondFormat {

	private static final BondFormat INSTANCE = new BondFormat();

	private BondFormat() {
	}

	public static BondFormat getInstance() {
		return INSTANCE;
	}

	public void apply(Iterable<? extends Column> columns) {
		for (Column column : columns) {
			if (column instanceof FormattedColumn) {
				((FormattedColumn) column).format(this);
			}
		}
	}
}
