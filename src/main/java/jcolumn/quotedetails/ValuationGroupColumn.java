/*
 * Gives the valuation group its own type; rendering and mouse handling come from
 * PricesGroupColumn.
 */
package jcolumn.quotedetails;

import jcolumn.ColumnConfig;

/** The quote details' group of the valuation ratios. */
public abstract class ValuationGroupColumn extends PricesGroupColumn {

	protected ValuationGroupColumn(int id, int fieldId, ColumnConfig... attributes) {
		super(id, fieldId, attributes);
	}
}
