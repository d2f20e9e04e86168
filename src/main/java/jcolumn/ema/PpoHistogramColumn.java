/*
 * Ticker column that shows the PPO histogram value, computed by EmaValues from the last price and
 * displayed as a percentage.
 */
package jcolumn.ema;

import generictick.EmaValues;

import jclient.record.MarketDataUnit;

import trader.common.tag.TagConstants;

@SuppressWarnings("serial")
public class PpoHistogramColumn extends EmaTickerColumn {
	public PpoHistogramColumn() {
		super(938, 3818, MarketDataUnit.PPO_HISTOGRAM, EmaTickerColumn.Formatter.PERCENTAGE, TagConstants.PPO_HISTOGRAM_NAME, TagConstants.PPO_HISTOGRAM_DESCRIPTION);
	}
	
	/**
	 * The value comes entirely from EmaValues.ppoHistogram applied to the last price.
	 */
	@Override
	public Double calculate(double last, EmaValues ema) {
		return ema.ppoHistogram(last);
	}
}
