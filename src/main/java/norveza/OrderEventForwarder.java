/*
 * Relays market data changes to the view's controller while ClickTraderView.isReady() holds; when
 * the new market data, the second argument, is in the session model's current selection, a
 * CONTRACT_CHANGED message is shown first.
 */
package norveza;

import java.util.Set;

import jclient.ContractRecord;
import jclient.MarketData;
import jclient.FieldRecord;
import jclient.record.RecordDiff;

import feature.messages.MessageTypes;

import trader.common.MarketDataChangeListener;

class OrderEventForwarder implements MarketDataChangeListener
{
	final ClickTraderView view;
    
	OrderEventForwarder(ClickTraderView clickTraderView)
	{
		view = clickTraderView;
	}
    
	@Override
	public void marketDataChanged(MarketData marketdata, MarketData marketdata1, Set<MarketData> set, Set<MarketData> set1, RecordDiff<FieldRecord> fieldDiff, RecordDiff<ContractRecord> contractDiff)
	{
		if (ClickTraderView.isReady())
		{
			if (ClickTraderView.getSession().getModel().getSelection().contains(marketdata1))
				MessageTypes.CONTRACT_CHANGED.show();
			// All six arguments pass through unchanged, so the controller sees the same market
			// data, sets and record diffs that this listener received.
			ClickTraderView.getController(view).marketDataChanged(marketdata, marketdata1, set, set1, fieldDiff, contractDiff);
		}
	}
}
