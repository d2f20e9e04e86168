/*
 * Follows one buy order from creation through acknowledgement to fill. Along the way it checks how
 * the quote string reaches the FIX message, which states count as working, when allocation is
 * allowed, and the state history the order keeps.
 */
package jclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import jfix.FixMessage;

class ClientOrderTest {

    @Test
    void anOrderWorksFromItsSubmissionUntilItIsFilledAndKeepsTheStatesItWentThrough() {
        ClientOrder order = new ClientOrder(new MarketData(new Contract(8314, "IBM", "STK", "SMART", "USD", "IBM")), "DU100001",
                ClientOrder.BUY, 100);
        assertFalse(order.isWorking());
        assertTrue(order.canAllocate());

        // The quote string is copied unchanged into the QUOTE field of the order's FIX message.
        order.setQuote("NYSE:1=1@26.18");
        assertEquals("NYSE:1=1@26.18", order.toFix().getString(ClientOrder.QUOTE, null));
        // The value "NONE" leaves the field out, so getString returns its null default.
        order.setQuote("NONE");
        assertNull(order.toFix().getString(ClientOrder.QUOTE, null));

        // The order is marked as submitted before any report arrives. That becomes the first entry
        // of its history.
        order.submitted();
        // Status "0" acknowledges the order and makes it working. Status "2" on the same order ID
        // fills it, after which it is no longer working and can no longer be allocated.
        order.onExecutionReport(new FixMessage().put(ClientOrder.ORDER_ID, "7").put(ClientOrder.ORD_STATUS, "0"));
        assertTrue(order.isWorking());
        order.onExecutionReport(new FixMessage().put(ClientOrder.ORDER_ID, "7").put(ClientOrder.ORD_STATUS, "2"));
        assertFalse(order.isWorking());
        assertFalse(order.canAllocate());
        // The history holds each state once, in the order the order reached it.
        assertEquals(List.of(ClientOrder.State.SUBMITTED, ClientOrder.State.ACKNOWLEDGED, ClientOrder.State.FILLED),
                order.getStatusHistory());
    }
}
