/*
 * Defines an OtherFundamentalsColumn bound to RatioField.AEPSXCLXOR with the STANDARD column
 * config. It requests the FUNDAMENTALS_AEPSXCLXOR market data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsAEPSXCLXORColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and returned by every getMarketDataUnits call.
	 */
	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_AEPSXCLXOR);

	public FundamentalsAEPSXCLXORColumn() {
		super(41958, 1107, RatioField.AEPSXCLXOR, ColumnConfig.STANDARD);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
}
