/*
 * ETF NAV column that shows the NAV close unit from the NAV close tick, formatted by the
 * instrument's price rule in the base class.
 */
package jcolumn.etf;

import generictick.RatingProviders;
import generictick.GenericTickType;

import jclient.ClientSession;
import jclient.record.MarketDataUnit;

import jcolumn.Layout;

import trader.common.tag.TagConstants;

@SuppressWarnings("serial")
public final class EtfNavCloseColumn extends AbstractEtfNavColumn {
	/**
	 * Only the close tick feeds this column.
	 */
	private static final GenericTickType[] sourceFields = new GenericTickType[] {
		RatingProviders.ETF_NAV_CLOSE,
	};
	@Override public GenericTickType[] getSourceFields() { return sourceFields; }
	@Override protected MarketDataUnit getMarketDataUnit() { return MarketDataUnit.ETF_NAV_CLOSE; }

	@Override public String getDescription() { return TagConstants.ETF_NAV_CLOSE_DESCRIPTION.getText(); }

	public EtfNavCloseColumn() {
		super(4133, 4025);
		setName(TagConstants.ETF_NAV_CLOSE_NAME.getText());
	}
	
	@Override
	public void initialize(ClientSession session, Layout layout, int mode)
	{
		// The tooltip is set before super.initialize, which may register the shared readiness
		// listener, and it is set even in hidden layouts.
		setTooltip(TagConstants.ETF_NAV_CLOSE_TOOLTIP.getText());
		super.initialize(session, layout, mode);
	}
}
