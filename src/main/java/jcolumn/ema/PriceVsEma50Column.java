/*
 * Ticker column that shows how the last price compares with its 50-period EMA, computed by
 * EmaValues and displayed as a percentage.
 */
package jcolumn.ema;

import generictick.EmaValues;

import jclient.record.MarketDataUnit;

import trader.common.tag.TagConstants;

@SuppressWarnings("serial")
public class PriceVsEma50Column extends EmaTickerColumn {
	public PriceVsEma50Column() {
		super(925, 3805, MarketDataUnit.PRICE_VS_EMA_50, EmaTickerColumn.Formatter.PERCENTAGE, TagConstants.PRICE_VS_EMA_50_NAME, TagConstants.PRICE_VS_EMA_50_DESCRIPTION);
	}
	
	/**
	 * The comparison itself is done entirely by EmaValues.priceVsEma50.
	 */
	@Override
	public Double calculate(double last, EmaValues ema) {
		return ema.priceVsEma50(last);
	}
}
