/*
 * A static helper that calls notifyObservers on the given order; it holds no state.
 */
package jexec.history;

import jclient.ClientOrder;

/** Brings the views of an order up to date after its status history changed. */
public class OrderHistoryUpdater {

    public static void update(ClientOrder order) {
        order.notifyObservers();
    }
}
