/*
 * Four order filters, each tested through accepts.
 */
package feature.activitymonitor.ui;

import jclient.ClientOrder;

/**
 * Which orders the orders page of an activity monitor lists.
 */
public enum OrdersFilterType {
    ALL,
    WORKING,
    FILLED,
    CANCELLED;

    /** Whether the orders page under this filter lists the order. */
    public boolean accepts(ClientOrder order) {
        // ALL falls to default and takes every order; WORKING defers to the order's own isWorking.
        switch (this) {
        case WORKING: return order.isWorking();
        case FILLED: return order.getState() == ClientOrder.State.FILLED;
        case CANCELLED: return order.getState() == ClientOrder.State.CANCELLED;
        default: return true;
        }
    }
}
