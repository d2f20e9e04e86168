/*
 * Ticker column that shows the PPO signal line, computed by EmaValues from the last price and
 * displayed as a percentage.
 */
package jcolumn.ema;

import generictick.EmaValues;

import jclient.record.MarketDataUnit;

import trader.common.tag.TagConstants;

@SuppressWarnings("serial")
public class PpoSignalColumn extends EmaTickerColumn {
	public PpoSignalColumn() {
		super(937, 3817, MarketDataUnit.PPO_SIGNAL, EmaTickerColumn.Formatter.PERCENTAGE, TagConstants.PPO_SIGNAL_NAME, TagConstants.PPO_SIGNAL_DESCRIPTION);
	}
	
	/**
	 * The value comes entirely from EmaValues.ppoSignal applied to the last price.
	 */
	@Override
	public Double calculate(double last, EmaValues ema) {
		return ema.ppoSignal(last);
	}
}
