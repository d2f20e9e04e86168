/*
 * On creation, registers a session data listener that repaints the table on the event thread;
 * destroy removes it.
 */
package feature.performance.portfolio.trades;

import javax.swing.SwingUtilities;

import jclient.ClientSession;

/** Keeps the test trades table in step with its rows' orders: each order update repaints it. */
class RowsAndOrders {
    /**
     * Kept so that destroy removes the same instance; while it is registered, the session keeps
     * the table reachable through it.
     */
    private final Runnable m_listener;

    RowsAndOrders(TestTradesTable table) {
        m_listener = () -> SwingUtilities.invokeLater(table::repaint);
        ClientSession.getInstance().addDataListener(m_listener);
    }

    void destroy() {
        ClientSession.getInstance().removeDataListener(m_listener);
    }
}
