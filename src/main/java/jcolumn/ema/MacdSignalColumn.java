/*
 * Ticker column that shows the MACD signal value computed by EmaValues from the last price,
 * displayed as a price with an explicit sign.
 */
package jcolumn.ema;

import generictick.EmaValues;

import jclient.record.MarketDataUnit;

import trader.common.tag.TagConstants;

@SuppressWarnings("serial")
public class MacdSignalColumn extends EmaTickerColumn {
	public MacdSignalColumn() {
		super(934, 3814, MarketDataUnit.MACD_SIGNAL, EmaTickerColumn.Formatter.PRICE_WITH_SIGN, TagConstants.MACD_SIGNAL_NAME, TagConstants.MACD_SIGNAL_DESCRIPTION);
	}
	
	/**
	 * The value comes entirely from EmaValues.macdSignal applied to the last price.
	 */
	@Override
	public Double calculate(double last, EmaValues ema) {
		return ema.macdSignal(last);
	}
}
