/*
 * Defines an OtherFundamentalsColumn bound to RatioField.ACFSHR with the PER_SHARE column config.
 * It requests the FUNDAMENTALS_ACFSHR market data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsACFSHRColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and returned by every getMarketDataUnits call.
	 */
	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_ACFSHR);

	public FundamentalsACFSHRColumn() {
		super(41954, 1107, RatioField.ACFSHR, ColumnConfig.PER_SHARE);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
}
