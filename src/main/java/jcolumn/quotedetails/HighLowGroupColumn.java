/*
 * Gives the high and low group its own type; rendering and mouse handling come from
 * PricesGroupColumn.
 */
package jcolumn.quotedetails;

import jcolumn.ColumnConfig;

/** The quote details' group of the day's high and low. */
public abstract class HighLowGroupColumn extends PricesGroupColumn {

	protected HighLowGroupColumn(int id, int fieldId, ColumnConfig... attributes) {
		super(id, fieldId, attributes);
	}
}
