/*
 * Defines an OtherFundamentalsColumn bound to RatioField.AATCA with the STANDARD column config. It
 * requests the FUNDAMENTALS_AATCA market data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsAATCAColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and returned by every getMarketDataUnits call.
	 */
	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_AATCA);

	public FundamentalsAATCAColumn() {
		super(41952, 1107, RatioField.AATCA, ColumnConfig.STANDARD);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
}
