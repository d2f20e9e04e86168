/*
 * Defines an OtherFundamentalsColumn bound to RatioField.ASOPI with the STANDARD column config. It
 * requests the FUNDAMENTALS_ASOPI market data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsASOPIColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and returned by every getMarketDataUnits call.
	 */
	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_ASOPI);

	public FundamentalsASOPIColumn() {
		super(41984, 1107, RatioField.ASOPI, ColumnConfig.STANDARD);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
}
