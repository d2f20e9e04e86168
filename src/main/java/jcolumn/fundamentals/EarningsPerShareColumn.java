/*
 * Defines the earnings per share fundamentals column. It is bound to RatioField.EPS and requests
 * the FUNDAMENTALS_EPS market data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

/**
 * Earnings per share
 * 
 */
public class EarningsPerShareColumn extends FundamentalsColumn {
	/**
	 * Built once when the class loads and shared by every instance.
	 */
	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_EPS);
	
	public EarningsPerShareColumn() {
		super(414, 1103, RatioField.EPS);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
}
