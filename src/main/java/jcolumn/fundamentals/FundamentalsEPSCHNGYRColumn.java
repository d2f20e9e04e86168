/*
 * Column for the yearly EPS change ratio; it binds RatioField.EPSCHNGYR to its one market data
 * unit and reports a percentage metric range.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jtable.basic.IRowsMetrics.MetricRange;

/**
 * A column showing the yearly EPS change.
 */
public class FundamentalsEPSCHNGYRColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and returned by getMarketDataUnits, so all instances share this list.
	 */
	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_EPSCHNGYR //
	});

	public FundamentalsEPSCHNGYRColumn() {

		super(41934, 1107, RatioField.EPSCHNGYR);
	}
	
	@Override
	public MetricRange getMetricRange() {

		return MetricRange.PCT;
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {

		return marketDataUnits;
	}

}
