package pelbetec;

import java.awt.Component;

import jclient.ApplicationMode;
import jclient.ClientOrder;
import jclient.ClientSession;

import jfix.FixMessage;

import pelbetec.selection.OpenActionOrigin;
import pelbetec.selection.SelectionItem;

import trader.common.tag.TagConstants;

/**
 * Cancels the selected order: sends the server a cancel request (35=F) for it.
 */
public class CancelAction extends HotkeyAction {

    public CancelAction() {
        super(TagConstants.CANCEL, ApplicationMode.TRADING);
    }

    @Override
    public void perform(ClientSession session, Component component) throws HotkeyException {
        ClientOrder order = null;
        for (SelectionItem item : OpenActionOrigin.fromComponent(component).getSelection()) {
            if (item != null && item.getOrder() != null) {
                order = item.getOrder();
                break;
            }
        }
        if (order == null) {
            throw new HotkeyException("Select an order first");
        }
        session.sendFix(new FixMessage("35=F|41=" + order.getClientOrderId() + "|1=" + order.getAccount()
                + "|6008=" + order.getMarketData().getConid() + "|54=" + order.getSide()));
    }
}
