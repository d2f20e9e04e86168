/*
 * Base of scanner result columns, each built with the DEFAULT config.
 */
package jcolumn;

/**
 * A column of a market scanner's result rows.
 */
public abstract class MarketScannerColumn extends TickerColumn {

	protected MarketScannerColumn(int id, int fieldId) {
		super(id, fieldId, ColumnConfig.DEFAULT);
	}
}
