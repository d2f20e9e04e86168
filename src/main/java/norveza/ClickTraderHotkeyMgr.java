/*
 * Registers two hotkeys, one for each side, whose action places a limit order from the click
 * trader. The action finds the ClickTraderView that holds the component, takes the row of the last
 * click from the table's hotkey handler and the quantity from the view's field, and sends a limit
 * order at the row's price for the row's instrument.
 */
package norveza;

import java.awt.Component;

import javax.swing.SwingUtilities;

import jclient.ClientSession;
import jclient.OrderCreator;

import pelbetec.Hotkey;
import pelbetec.HotkeyException;
import pelbetec.HotkeyMgr;
import pelbetec.OrderHotkeyAction;

import trader.common.tag.TagConstants;

/**
 * The click trader's hotkeys: a click on a price level's bid size buys, on its ask size sells, a
 * limit order at the level's price for the view's quantity.
 */
public class ClickTraderHotkeyMgr extends HotkeyMgr {

	@Override
	public void registerTradeHotkeys() {
		// The numeric arguments of each Hotkey pick the gesture; only the side of the action
		// differs between the two.
		addHotkey(new Hotkey(1, 0, 26, new LevelOrderAction(OrderCreator.BUY)));
		addHotkey(new Hotkey(1, 0, 25, new LevelOrderAction(OrderCreator.SELL)));
	}

	/** Places an order at the price of the clicked ladder row. */
	static class LevelOrderAction extends OrderHotkeyAction {

		LevelOrderAction(char side) {
			// Any char other than BUY is taken as a sell, both for the tag and for the side.
			super(side == OrderCreator.BUY ? TagConstants.BUY : TagConstants.SELL, side);
		}

		@Override
		public void perform(ClientSession session, Component component) throws HotkeyException {
			// The component may be the view itself or lie inside one. getAncestorOfClass gives
			// null when there is no view, and then the row is null too.
			ClickTraderView view = component instanceof ClickTraderView ? (ClickTraderView) component
					: (ClickTraderView) SwingUtilities.getAncestorOfClass(ClickTraderView.class, component);
			ClickTraderRow row = view == null ? null : view.getTable().getHotkeyHandler().getRow();
			// The row check comes first, so getQuantity is never called on a null view. A blank or
			// zero quantity field also stops the order.
			if (row == null || view.getQuantity() <= 0) {
				throw new HotkeyException("Enter a quantity and click a price level");
			}
			OrderCreator creator = new OrderCreator(0);
			creator.setSide(getSide());
			creator.setQuantity(view.getQuantity());
			creator.setOrderType("LMT");
			// The row's fixed ladder price, already rounded to the tick.
			creator.setLimitPrice(row.getPrice());
			// Uses the instrument the row was built for, not the one the view may hold now.
			session.orderManager().placeOrder(row.getMarketData(), creator);
		}
	}
}
