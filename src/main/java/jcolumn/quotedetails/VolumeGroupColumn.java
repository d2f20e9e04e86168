/*
 * Gives the volume group its own type; rendering and mouse handling come from PricesGroupColumn.
 */
package jcolumn.quotedetails;

import jcolumn.ColumnConfig;

/** The quote details' group of the volume figures. */
public abstract class VolumeGroupColumn extends PricesGroupColumn {

	protected VolumeGroupColumn(int id, int fieldId, ColumnConfig... attributes) {
		super(id, fieldId, attributes);
	}
}
