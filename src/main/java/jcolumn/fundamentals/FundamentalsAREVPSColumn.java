/*
 * Defines an OtherFundamentalsColumn bound to RatioField.AREVPS with the PER_SHARE column config.
 * It requests the FUNDAMENTALS_AREVPS market data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsAREVPSColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and returned by every getMarketDataUnits call.
	 */
	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_AREVPS);

	public FundamentalsAREVPSColumn() {
		super(41970, 1107, RatioField.AREVPS, ColumnConfig.PER_SHARE);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
}
