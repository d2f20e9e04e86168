/*
 * Ticker column that shows how the last price compares with its 20-period EMA, computed by
 * EmaValues and displayed as a percentage.
 */
package jcolumn.ema;

import generictick.EmaValues;

import jclient.record.MarketDataUnit;

import trader.common.tag.TagConstants;

@SuppressWarnings("serial")
public class PriceVsEma20Column extends EmaTickerColumn {
	public PriceVsEma20Column() {
		super(924, 3804, MarketDataUnit.PRICE_VS_EMA_20, EmaTickerColumn.Formatter.PERCENTAGE, TagConstants.PRICE_VS_EMA_20_NAME, TagConstants.PRICE_VS_EMA_20_DESCRIPTION);
	}
	
	/**
	 * The comparison itself is done entirely by EmaValues.priceVsEma20.
	 */
	@Override
	public Double calculate(double last, EmaValues ema) {
		return ema.priceVsEma20(last);
	}
}
