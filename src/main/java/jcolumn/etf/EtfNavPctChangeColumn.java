/*
 * ETF NAV column that shows the NAV percentage change from the last and close ticks, with up/down
 * colouring. It replaces the base formatting with a scaled decimal followed by a percent sign.
 */
package jcolumn.etf;

import generictick.RatingProviders;
import generictick.GenericTickType;

import jclient.ClientSession;
import jclient.RatingCell;
import jclient.record.MarketDataUnit;
import jclient.record.MarketDataUnitValues;

import jcolumn.Layout;

import jutils.AppUtils;

import trader.common.tag.TagConstants;

@SuppressWarnings("serial")
public final class EtfNavPctChangeColumn extends AbstractEtfNavColumn {
	private static final GenericTickType[] sourceFields = new GenericTickType[] {
		RatingProviders.ETF_NAV_LAST,
		RatingProviders.ETF_NAV_CLOSE,
	};
	@Override public GenericTickType[] getSourceFields() { return sourceFields; }
	@Override protected MarketDataUnit getMarketDataUnit() { return MarketDataUnit.ETF_NAV_PCT_CHANGE; }

	@Override public String getDescription() { return TagConstants.ETF_NAV_PCT_CHANGE_DESCRIPTION.getText(); }

	/**
	 * Colouring follows the raw fraction, so a value of 0 counts as up.
	 */
	@Override protected boolean isChangeColumn() { return true; }
	
	public EtfNavPctChangeColumn() {
		super(4136, 4022);
		setName(TagConstants.ETF_NAV_PCT_CHANGE_NAME.getText());
	}
	
	/**
	 * This override bypasses the instrument price rule and never advances the shared delayState
	 * the base formatValue updates.
	 */
	@Override
	protected String formatValue(MarketDataUnitValues bm)
	{
		String ret = null;
		
		double value = extractValue(bm);
		if (AppUtils.isValid(value)) {
			// The unit holds a fraction: 0.0123 becomes formatDecimal(1.23) followed by "%", and
			// -0.005 becomes formatDecimal(-0.5) followed by "%".
			ret = RatingCell.formatDecimal(value * 100.0) + "%";
		}
		
		return ret;
	}
	
	@Override
	public void initialize(ClientSession session, Layout layout, int mode)
	{
		// The tooltip is set before super.initialize, which may register the shared readiness
		// listener.
		setTooltip(TagConstants.ETF_NAV_PCT_CHANGE_TOOLTIP.getText());
		super.initialize(session, layout, mode);
	}
}
