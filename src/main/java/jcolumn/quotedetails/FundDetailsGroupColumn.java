/*
 * Gives the fund details group its own type; rendering and mouse handling come from
 * PricesGroupColumn.
 */
package jcolumn.quotedetails;

import jcolumn.ColumnConfig;

/** The quote details' group of the fund's details. */
public abstract class FundDetailsGroupColumn extends PricesGroupColumn {

	protected FundDetailsGroupColumn(int id, int fieldId, ColumnConfig... attributes) {
		super(id, fieldId, attributes);
	}
}
