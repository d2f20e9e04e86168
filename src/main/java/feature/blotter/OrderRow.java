/*
 * Blotter item that holds callbacks; refresh runs them all, in the order they were added.
 */
package feature.blotter;

import java.util.ArrayList;
import java.util.List;

import jclient.ClientOrder;

/**
 * A blotter item that is repainted when its order's attributes change.
 */
public class OrderRow extends BlotterItem {

    private final List<Runnable> m_refreshListeners = new ArrayList<>();

    public OrderRow(ClientOrder order) {
        super(order);
    }

    public void addRefreshListener(Runnable listener) {
        m_refreshListeners.add(listener);
    }

    public void refresh() {
        // Runs over a copy, so a listener may add listeners while it runs without disturbing the
        // loop.
        for (Runnable listener : new ArrayList<>(m_refreshListeners)) {
            listener.run();
        }
    }
}
