/*
 * ETF NAV column that shows the NAV last value through the ETF_NAV_LAST_TO_USE unit, fed by both
 * the NAV last and intraday ticks.
 */
package jcolumn.etf;

import generictick.RatingProviders;
import generictick.GenericTickType;

import jclient.ClientSession;
import jclient.record.MarketDataUnit;

import jcolumn.Layout;

import trader.common.tag.TagConstants;

@SuppressWarnings("serial")
public final class EtfNavLastColumn extends AbstractEtfNavColumn {
	/**
	 * Both ticks are subscribed so the unit can draw on either one.
	 */
	private static final GenericTickType[] sourceFields = new GenericTickType[] {
		RatingProviders.ETF_NAV_LAST,
		RatingProviders.ETF_NAV_INTRADAY,
	};
	@Override public GenericTickType[] getSourceFields() { return sourceFields; }
	@Override protected MarketDataUnit getMarketDataUnit() { return MarketDataUnit.ETF_NAV_LAST_TO_USE; }

	@Override public String getDescription() { return TagConstants.ETF_NAV_LAST_DESCRIPTION.getText(); }
	
	public EtfNavLastColumn() {
		super(4132, 4020);
		setName(TagConstants.ETF_NAV_LAST_NAME.getText());
	}
	
	@Override
	public void initialize(ClientSession session, Layout layout, int mode)
	{
		// The tooltip is set before super.initialize, which may register the shared readiness
		// listener, and it is set even in hidden layouts.
		setTooltip(TagConstants.ETF_NAV_LAST_TOOLTIP.getText());
		super.initialize(session, layout, mode);
	}
}
