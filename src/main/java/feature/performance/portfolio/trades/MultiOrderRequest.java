/*
 * Tracks which rows of one order request still wait for their order; each report removes a row and
 * says whether none is left.
 */
package feature.performance.portfolio.trades;

import java.util.ArrayList;
import java.util.List;

import jclient.BaseRow;

import trader.order.OrderRequest;

/** The request of the orders of several rows: it is done when each row's order is submitted. */
class MultiOrderRequest implements OrderRequest {
    private final TestTradesTable m_table;
    private final List<BaseRow> m_pending;

    MultiOrderRequest(TestTradesTable table, List<BaseRow> rows) {
        m_table = table;
        // Copied, so later changes to the caller's list do not change which rows are waited for.
        m_pending = new ArrayList<>(rows);
    }

    /** The row's order was submitted; true when it was the last the request waited for. */
    synchronized boolean submitted(BaseRow row) {
        // Removes one occurrence only; a row that is not waited for changes nothing, so a repeated
        // report after the last one returns true again.
        m_pending.remove(row);
        return m_pending.isEmpty();
    }

    TestTradesTable table() {
        return m_table;
    }
}
