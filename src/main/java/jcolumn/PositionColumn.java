/*
 * Reads the position from the row's market data and uses Double.MAX_VALUE to mean "no data";
 * getValue turns that value into null.
 */
package jcolumn;

/**
 * The position held in the row's instrument.
 */
public class PositionColumn extends TickerColumn {

	public PositionColumn(int id, int fieldId) {
		super(id, fieldId, ColumnConfig.AMOUNT);
	}

	@Override
	public Object getValue(jclient.BaseRow row) {
		double value = getDoubleValue(row, true);
		// Callers of getValue get null instead of the MAX_VALUE sentinel.
		return value == Double.MAX_VALUE ? null : value;
	}

	/** The position shown in the row; Double.MAX_VALUE for a row without a contract. */
	protected double getDoubleValue(jclient.BaseRow row, boolean displayPrice) {
		// A null row or empty market data yields the sentinel rather than failing.
		return row == null || jclient.MarketData.isEmpty(row.getMarketData()) ? Double.MAX_VALUE : row.getMarketData().position();
	}
}
