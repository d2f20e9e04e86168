/*
 * Places a market or limit order on the first selected contract when its hotkey fires, using the
 * action's side and its own size and price-type settings. The action is disabled when the base
 * action is disabled or trading is not permitted. A missing selection raises a HotkeyException,
 * which the manager shows as a warning.
 */
package pelbetec;

import java.awt.Component;

import jclient.ApplicationMode;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.OrderCreator;
import jclient.PriceType;

import pelbetec.selection.OpenActionOrigin;
import pelbetec.selection.SelectionItem;

import trader.common.tag.ColumnTag;

/**
 * A hotkey that places an order on the selected contract: its side, and the settings (size, price
 * type) that the user gave the hotkey.
 */
public abstract class OrderHotkeyAction extends HotkeyAction {

    /** The order settings of one hotkey. */
    public static class Settings {
        private PriceType m_priceType = PriceType.NONE;
        /**
         * The defaults are no price type, which means a market order, and a size of 100.
         */
        private double m_size = 100;

        public PriceType getPriceType() {
            return m_priceType;
        }

        public void setPriceType(PriceType priceType) {
            m_priceType = priceType;
        }

        public double getSize() {
            return m_size;
        }

        public void setSize(double size) {
            m_size = size;
        }
    }

    private final char m_side;
    private final Settings m_settings = new Settings();

    protected OrderHotkeyAction(ColumnTag tag, char side) {
        super(tag, ApplicationMode.TRADING);
        m_side = side;
    }

    public char getSide() {
        return m_side;
    }

    public Settings orderSettings() {
        return m_settings;
    }

    @Override
    public boolean isDisabled() {
        // Adds the trading permission check, so a run without permission makes the manager return
        // false.
        return super.isDisabled() || !getClientContext().getPermissions().allowsTradingAction();
    }

    @Override
    public void perform(ClientSession session, Component component) throws HotkeyException {
        SelectionItem[] items = OpenActionOrigin.fromComponent(component).getSelection();
        // Only the first selected item is used; an empty selection or a null item gives null data
        // and the error below.
        MarketData data = items.length > 0 && items[0] != null ? items[0].getMarketData() : null;
        if (MarketData.isNullOrEmpty(data)) {
            throw new HotkeyException("Select a contract first");
        }
        OrderCreator creator = new OrderCreator(0);
        creator.setSide(m_side);
        creator.setQuantity(m_settings.getSize());
        // With price type ASK the limit is the current ask, and with BID the current bid; NONE
        // sends MKT with NaN as the limit price.
        creator.setOrderType(m_settings.getPriceType() == PriceType.NONE ? "MKT" : "LMT");
        creator.setLimitPrice(m_settings.getPriceType() == PriceType.ASK ? data.record().getAsk()
                : m_settings.getPriceType() == PriceType.BID ? data.record().getBid() : Double.NaN);
        session.orderManager().placeOrder(data, creator);
    }
}
