/*
 * Ticker column that shows how the last price compares with its 200-period EMA, computed by
 * EmaValues and displayed as a percentage.
 */
package jcolumn.ema;

import generictick.EmaValues;

import jclient.record.MarketDataUnit;

import trader.common.tag.TagConstants;

@SuppressWarnings("serial")
public class PriceVsEma200Column extends EmaTickerColumn {
	public PriceVsEma200Column() {
		super(927, 3807, MarketDataUnit.PRICE_VS_EMA_200, EmaTickerColumn.Formatter.PERCENTAGE, TagConstants.PRICE_VS_EMA_200_NAME, TagConstants.PRICE_VS_EMA_200_DESCRIPTION);
	}
	
	/**
	 * The comparison itself is done entirely by EmaValues.priceVsEma200.
	 */
	@Override
	public Double calculate(double last, EmaValues ema) {
		return ema.priceVsEma200(last);
	}
}
