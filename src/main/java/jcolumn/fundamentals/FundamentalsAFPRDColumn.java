/*
 * Defines an OtherFundamentalsColumn bound to RatioField.AFPRD with the STANDARD column config. It
 * requests the FUNDAMENTALS_AFPRD market data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsAFPRDColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and returned by every getMarketDataUnits call.
	 */
	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_AFPRD);

	public FundamentalsAFPRDColumn() {
		super(41960, 1107, RatioField.AFPRD, ColumnConfig.STANDARD);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
}
