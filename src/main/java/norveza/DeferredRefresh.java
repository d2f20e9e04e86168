/*
 * Listens for order updates and hands the refresh of the held ClickTraderView to AppUtils.runLater
 * instead of refreshing inside the callback.
 */
package norveza;

import jutils.AppUtils;

import trader.order.OrderUpdateListener;

class DeferredRefresh implements OrderUpdateListener
{
	final ClickTraderView view;
    
	DeferredRefresh(ClickTraderView clickTraderView)
	{
		view = clickTraderView;
	}
    
	@Override
	public void orderUpdated()
	{
		AppUtils.runLater(this::runRefresh);
	}
    
	private void runRefresh()
	{
		ClickTraderView.refresh(view);
	}
}
