/*
 * Cancels one order taken from the component's selection, and runs only in trading mode. With no
 * order selected, it throws a HotkeyException that reaches the user.
 */
package pelbetec;

import java.awt.Component;

import jclient.ApplicationMode;
import jclient.ClientOrder;
import jclient.ClientSession;

import pelbetec.selection.OpenActionOrigin;
import pelbetec.selection.SelectionItem;

import trader.common.tag.TagConstants;

/**
 * Cancels the selected order: the order manager's DEACTIVATE batch sends the server its cancel request (35=F).
 */
public class CancelAction extends HotkeyAction {

    public CancelAction() {
        super(TagConstants.CANCEL, ApplicationMode.TRADING);
    }

    @Override
    public void perform(ClientSession session, Component component) throws HotkeyException {
        ClientOrder order = null;
        // Only the first selected item that carries an order is cancelled, even when several are
        // selected.
        for (SelectionItem item : OpenActionOrigin.fromComponent(component).getSelection()) {
            if (item != null && item.getOrder() != null) {
                order = item.getOrder();
                break;
            }
        }
        if (order == null) {
            throw new HotkeyException("Select an order first");
        }
        // The sent callback does nothing, so the outcome of the batch is not followed here.
        session.orderManager().processBatch(java.util.List.of(order), sent -> { }, trader.order.OrderBatchType.DEACTIVATE);
    }
}
