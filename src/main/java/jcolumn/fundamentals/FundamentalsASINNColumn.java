/*
 * Defines an OtherFundamentalsColumn bound to RatioField.ASINN with the STANDARD column config. It
 * requests the FUNDAMENTALS_ASINN market data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsASINNColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and returned by every getMarketDataUnits call.
	 */
	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_ASINN);

	public FundamentalsASINNColumn() {
		super(41982, 1107, RatioField.ASINN, ColumnConfig.STANDARD);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
}
