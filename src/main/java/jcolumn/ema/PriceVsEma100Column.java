/*
 * Ticker column that shows how the last price compares with its 100-period EMA, computed by
 * EmaValues and displayed as a percentage.
 */
package jcolumn.ema;

import generictick.EmaValues;

import jclient.record.MarketDataUnit;

import trader.common.tag.TagConstants;

@SuppressWarnings("serial")
public class PriceVsEma100Column extends EmaTickerColumn {
	public PriceVsEma100Column() {
		super(926, 3806, MarketDataUnit.PRICE_VS_EMA_100, EmaTickerColumn.Formatter.PERCENTAGE, TagConstants.PRICE_VS_EMA_100_NAME, TagConstants.PRICE_VS_EMA_100_DESCRIPTION);
	}
	
	/**
	 * The comparison itself is done entirely by EmaValues.priceVsEma100.
	 */
	@Override
	public Double calculate(double last, EmaValues ema) {
		return ema.priceVsEma100(last);
	}
}
