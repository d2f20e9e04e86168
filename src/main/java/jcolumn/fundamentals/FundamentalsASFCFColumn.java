/*
 * Defines an OtherFundamentalsColumn bound to RatioField.ASFCF with the STANDARD column config. It
 * requests the FUNDAMENTALS_ASFCF market data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsASFCFColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and returned by every getMarketDataUnits call.
	 */
	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_ASFCF);

	public FundamentalsASFCFColumn() {
		super(41978, 1107, RatioField.ASFCF, ColumnConfig.STANDARD);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
}
