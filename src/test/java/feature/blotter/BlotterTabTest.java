/*
 * Checks that a BlotterTab built from the session lists its orders with side, quantity, symbol,
 * limit price and state, and that refresh picks up state changes from execution reports.
 */
package feature.blotter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.Contract;
import jclient.MarketData;
import jfix.FixMessage;

class BlotterTabTest {

    @Test
    void blotterListsTheSessionsOrdersWithTheirState() {
        ClientSession session = ClientSession.getInstance();
        MarketData ibm = new MarketData(new Contract(8314, "IBM", "STK", "NYSE", "USD", "INTL BUSINESS MACHINES"));
        ClientOrder first = new ClientOrder(ibm, "DU100001", ClientOrder.BUY, 100);
        first.setOrderType("LMT");
        first.setLimitPrice(171.0);
        ClientOrder second = new ClientOrder(ibm, "DU100001", ClientOrder.SELL, 50);
        second.setOrderType("MKT");
        session.placeOrder(first);
        session.placeOrder(second);

        BlotterTab tab = new BlotterTab(null);
        // The session may already hold orders from other tests, so the two new ones are read from
        // the last two rows.
        int row = tab.getRowCount() - 2;
        assertEquals(ClientOrder.BUY, tab.getValueAt(row, 0));
        assertEquals("IBM", tab.getValueAt(row, 2));
        // Quantity is shown as text and the limit price as a number; the market order has no limit
        // price, so its cell is null.
        assertEquals("100", tab.getValueAt(row, 1));
        assertEquals(171.0, tab.getValueAt(row, 4));
        assertNull(tab.getValueAt(row + 1, 4));

        // In FIX, 39=0 marks a new order and 39=8 a rejected one. The tab shows ACKNOWLEDGED and
        // REJECTED only after refresh is called.
        first.onExecutionReport(new FixMessage("35=8|37=77|39=0"));
        second.onExecutionReport(new FixMessage("35=8|37=78|39=8"));
        tab.refresh(session);
        assertEquals(ClientOrder.State.ACKNOWLEDGED, tab.getValueAt(row, 7));
        assertEquals(ClientOrder.State.REJECTED, tab.getValueAt(row + 1, 7));
    }
}
