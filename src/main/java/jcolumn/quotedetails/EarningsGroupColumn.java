/*
 * Gives the earnings group its own type; rendering and mouse handling come from PricesGroupColumn.
 */
package jcolumn.quotedetails;

import jcolumn.ColumnConfig;

/** The quote details' group of the earnings figures. */
public abstract class EarningsGroupColumn extends PricesGroupColumn {

	protected EarningsGroupColumn(int id, int fieldId, ColumnConfig... attributes) {
		super(id, fieldId, attributes);
	}
}
