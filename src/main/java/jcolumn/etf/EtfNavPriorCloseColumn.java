/*
 * ETF NAV column that shows the NAV prior-close unit, fed by the NAV close tick and formatted by
 * the instrument's price rule.
 */
package jcolumn.etf;

import generictick.RatingProviders;
import generictick.GenericTickType;

import jclient.ClientSession;
import jclient.record.MarketDataUnit;

import jcolumn.Layout;

import trader.common.tag.TagConstants;

@SuppressWarnings("serial")
public final class EtfNavPriorCloseColumn extends AbstractEtfNavColumn {
	/**
	 * It subscribes to the same close tick as the close column but reads a different unit from it.
	 */
	private static final GenericTickType[] sourceFields = new GenericTickType[] {
		RatingProviders.ETF_NAV_CLOSE,
	};
	@Override public GenericTickType[] getSourceFields() { return sourceFields; }
	@Override protected MarketDataUnit getMarketDataUnit() { return MarketDataUnit.ETF_NAV_PRIOR_CLOSE; }

	@Override public String getDescription() { return TagConstants.ETF_NAV_PRIOR_CLOSE_DESCRIPTION.getText(); }
	
	public EtfNavPriorCloseColumn() {
		super(4134, 4026);
		setName(TagConstants.ETF_NAV_PRIOR_CLOSE_NAME.getText());
	}
	
	@Override
	public void initialize(ClientSession session, Layout layout, int mode)
	{
		// The tooltip is set before super.initialize, which may register the shared readiness
		// listener, and it is set even in hidden layouts.
		setTooltip(TagConstants.ETF_NAV_PRIOR_CLOSE_TOOLTIP.getText());
		super.initialize(session, layout, mode);
	}
}
