/*
 * Gives the 52-week high and low group its own type; rendering and mouse handling come from
 * PricesGroupColumn.
 */
package jcolumn.quotedetails;

import jcolumn.ColumnConfig;

/** The quote details' group of the 52-week high and low. */
public abstract class HistoricalHighLowGroupColumn extends PricesGroupColumn {

	protected HistoricalHighLowGroupColumn(int id, int fieldId, ColumnConfig... attributes) {
		super(id, fieldId, attributes);
	}
}
