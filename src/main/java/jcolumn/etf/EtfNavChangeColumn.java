/*
 * ETF NAV column that shows the absolute NAV change, derived from the NAV last and close ticks,
 * with up/down colouring turned on.
 */
package jcolumn.etf;

import generictick.RatingProviders;
import generictick.GenericTickType;

import jclient.ClientSession;
import jclient.record.MarketDataUnit;

import jcolumn.Layout;

import trader.common.tag.TagConstants;

@SuppressWarnings("serial")
public final class EtfNavChangeColumn extends AbstractEtfNavColumn {
	/**
	 * Both the last and close ticks are needed because the change unit depends on the two values.
	 */
	private static final GenericTickType[] sourceFields = new GenericTickType[] {
		RatingProviders.ETF_NAV_LAST,
		RatingProviders.ETF_NAV_CLOSE,
	};
	@Override public GenericTickType[] getSourceFields() { return sourceFields; }
	@Override protected MarketDataUnit getMarketDataUnit() { return MarketDataUnit.ETF_NAV_CHANGE; }

	@Override public String getDescription() { return TagConstants.ETF_NAV_CHANGE_DESCRIPTION.getText(); }

	/**
	 * Enables the base class's colouring: values of 0 or above get the up colour, negative values
	 * the down colour.
	 */
	@Override protected boolean isChangeColumn() { return true; }
	
	public EtfNavChangeColumn() {
		super(4135, 4021);
		setName(TagConstants.ETF_NAV_CHANGE_NAME.getText());
	}
	
	@Override
	public void initialize(ClientSession session, Layout layout, int mode)
	{
		// The tooltip is set before super.initialize, which may register the shared readiness
		// listener.
		setTooltip(TagConstants.ETF_NAV_CHANGE_TOOLTIP.getText());
		super.initialize(session, layout, mode);
	}
}
