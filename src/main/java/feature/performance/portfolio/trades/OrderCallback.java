/*
 * Receives each created order, possibly off the event thread, and moves the handling onto the
 * event thread. There the table records the order for its row and the request is told the row is
 * done. Only the report that empties the request repaints the table, so a request of several rows
 * repaints once.
 */
package feature.performance.portfolio.trades;

import javax.swing.SwingUtilities;

import jclient.BaseRow;
import jclient.ClientOrder;

import trader.common.ResultCallback;
import trader.order.OrderRequest;

/** Takes a row's created order: the row is done with order entry; the last of the request repaints the table. */
class OrderCallback implements ResultCallback<ClientOrder> {
    private final TestTradesTable m_table;
    private final BaseRow m_row;
    private final OrderRequest m_request;

    OrderCallback(TestTradesTable table, BaseRow row, OrderRequest request) {
        m_table = table;
        m_row = row;
        m_request = request;
    }

    @Override
    public void execute(ClientOrder order) {
        SwingUtilities.invokeLater(() -> {
            TestTradesTable.orderSubmitted(m_table, order, m_row);
            // The request must be a MultiOrderRequest; SingleOrderRequest also is one.
            if (((MultiOrderRequest) m_request).submitted(m_row)) {
                m_table.repaint();
            }
        });
    }
}
