/*
 * Defines an OtherFundamentalsColumn bound to RatioField.AROIPCT with the STANDARD column config.
 * It requests the FUNDAMENTALS_AROIPCT market data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

import jtable.basic.IRowsMetrics.MetricRange;

public class FundamentalsAROIPCTColumn extends OtherFundamentalsColumn {

	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_AROIPCT);

	public FundamentalsAROIPCTColumn() {
		super(41974, 1107, RatioField.AROIPCT, ColumnConfig.STANDARD);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
	
	/**
	 * Overrides the inherited range so row metrics for this column use MetricRange.PCT.
	 */
	@Override
	public MetricRange getMetricRange() {
		return MetricRange.PCT;
	}
}
