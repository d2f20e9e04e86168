/*
 * Shows the description of the row's market data, or null when the row or its data is missing.
 */
package jcolumn;

/**
 * The description of the row's instrument.
 */
public class DescriptionColumn extends TickerColumn {

	public DescriptionColumn(int id, int fieldId) {
		super(id, fieldId, ColumnConfig.STANDARD);
	}

	@Override
	public Object getValue(jclient.BaseRow row) {
		return row == null || row.getMarketData() == null ? null : row.getMarketData().getDescription();
	}
}
