/*
 * Abstract ticker column whose constructor always passes the DEFAULT column configuration.
 */
package jcolumn;

/**
 * A ticker column whose value is shared by every row of the same instrument.
 */
public abstract class SharedTickerColumn extends TickerColumn {

	protected SharedTickerColumn(int id, int fieldId) {
		super(id, fieldId, ColumnConfig.DEFAULT);
	}
}
