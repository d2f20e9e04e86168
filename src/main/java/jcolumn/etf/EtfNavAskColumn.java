/*
 * ETF NAV column that shows the NAV ask unit, fed by the combined NAV bid/ask tick and named and
 * described from tag constants.
 */
package jcolumn.etf;

import generictick.RatingProviders;
import generictick.GenericTickType;

import jclient.ClientSession;
import jclient.record.MarketDataUnit;

import jcolumn.Layout;

import trader.common.tag.TagConstants;

@SuppressWarnings("serial")
public final class EtfNavAskColumn extends AbstractEtfNavColumn {
	/**
	 * The bid and ask columns both subscribe to this same ETF_NAV_BID_ASK tick.
	 */
	private static final GenericTickType[] sourceFields = new GenericTickType[] {
		RatingProviders.ETF_NAV_BID_ASK,
	};
	@Override public GenericTickType[] getSourceFields() { return sourceFields; }
	@Override protected MarketDataUnit getMarketDataUnit() { return MarketDataUnit.ETF_NAV_ASK; }

	@Override public String getDescription() { return TagConstants.ETF_NAV_ASK_DESCRIPTION.getText(); }
	
	public EtfNavAskColumn() {
		super(4131, 4024);
		setName(TagConstants.ETF_NAV_ASK_NAME.getText());
	}
	
	@Override
	public void initialize(ClientSession session, Layout layout, int mode)
	{
		// The tooltip is set before super.initialize, which may register the shared readiness
		// listener, and it is set even in hidden layouts.
		setTooltip(TagConstants.ETF_NAV_ASK_TOOLTIP.getText());
		super.initialize(session, layout, mode);
	}
}
