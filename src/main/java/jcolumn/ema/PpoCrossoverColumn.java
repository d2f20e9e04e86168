/*
 * Ticker column for PPO crossover that fills its cell from the PPO histogram of EmaValues for the
 * last price, shown as a percentage.
 */
package jcolumn.ema;

import generictick.EmaValues;

import jclient.record.MarketDataUnit;

import trader.common.tag.TagConstants;

@SuppressWarnings("serial")
public class PpoCrossoverColumn extends EmaTickerColumn {
	public PpoCrossoverColumn() {
		super(939, 3819, MarketDataUnit.PPO_CROSSOVER, EmaTickerColumn.Formatter.PERCENTAGE, TagConstants.PPO_CROSSOVER_NAME, TagConstants.PPO_CROSSOVER_DESCRIPTION);
	}
	
	/**
	 * The value is read through EmaValues.ppoHistogram for the last price.
	 */
	@Override
	public Double calculate(double last, EmaValues ema) {
		return ema.ppoHistogram(last);
	}
}
