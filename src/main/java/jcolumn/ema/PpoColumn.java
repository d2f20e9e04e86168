/*
 * Ticker column that shows the percentage price oscillator, computed by EmaValues from the last
 * price and displayed as a percentage.
 */
package jcolumn.ema;

import generictick.EmaValues;

import jclient.record.MarketDataUnit;

import trader.common.tag.TagConstants;

@SuppressWarnings("serial")
public class PpoColumn extends EmaTickerColumn {
	public PpoColumn() {
		super(936, 3816, MarketDataUnit.PPO, EmaTickerColumn.Formatter.PERCENTAGE, TagConstants.PPO_NAME, TagConstants.PPO_DESCRIPTION);
	}
	
	/**
	 * The value comes entirely from EmaValues.ppo applied to the last price.
	 */
	@Override
	public Double calculate(double last, EmaValues ema) {
		return ema.ppo(last);
	}
}
