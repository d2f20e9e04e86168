/*
 * Gives the bid and ask group its own type; rendering and mouse handling come from
 * PricesGroupColumn.
 */
package jcolumn.quotedetails;

import jcolumn.ColumnConfig;

/** The quote details' group of the best bid and ask (NBBO). */
public abstract class BidAskGroupColumn extends PricesGroupColumn {

	protected BidAskGroupColumn(int id, int fieldId, ColumnConfig... attributes) {
		super(id, fieldId, attributes);
	}
}
