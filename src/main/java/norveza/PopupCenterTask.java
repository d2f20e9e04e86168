/*
 * Runnable that, when ready, hides the view's popup if one exists and then, if the view is still
 * open and the controller asks for centering, calls onCenter.
 */
package norveza;

class PopupCenterTask implements Runnable
{
	final ClickTraderView view;
    
	PopupCenterTask(ClickTraderView clickTraderView)
	{
		view = clickTraderView;
	}
    
	@Override
	public void run()
	{
		boolean flag = ClickTraderView.isReady();
		if (flag)
		{
			if (ClickTraderView.getPopup(view) != null)
				ClickTraderView.getPopup(view).setVisible(false);
		}
		boolean flag1 = view.isClosed();
		if (flag)
		{
			if (flag1)
				return;
			// The pending flag is set before shouldCenter is asked, and only for a view that is
			// still open.
			ClickTraderView.getController(view).setPending(true);
			flag1 = ClickTraderView.getController(view).shouldCenter();
		}
		if (!flag1)
			return;
		view.onCenter();
	}
}
