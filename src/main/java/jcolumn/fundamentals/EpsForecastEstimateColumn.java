/*
 * Defines the EPS forecast fundamentals column. It is bound to RatioField.EPS_FORECAST and
 * requests the FUNDAMENTALS_EPS_FORECAST market data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

/**
 * EPS forecast estimate.
 * 
 */
public class EpsForecastEstimateColumn extends FundamentalsColumn {

	/**
	 * Built once per class, so every getMarketDataUnits call returns this same list.
	 */
	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_EPS_FORECAST);
	
	public EpsForecastEstimateColumn() {
		super(415, 1104, RatioField.EPS_FORECAST);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
}
