/*
 * Defines an OtherFundamentalsColumn bound to RatioField.ALTCL with the STANDARD column config. It
 * requests the FUNDAMENTALS_ALTCL market data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsALTCLColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and returned by every getMarketDataUnits call.
	 */
	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_ALTCL);

	public FundamentalsALTCLColumn() {
		super(41966, 1107, RatioField.ALTCL, ColumnConfig.STANDARD);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
}
