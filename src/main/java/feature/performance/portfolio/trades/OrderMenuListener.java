/*
 * Passes the menu action to the table's createOrders with the flag set to true.
 */
package feature.performance.portfolio.trades;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** "Order ticket": the orders of the selected rows are created. */
class OrderMenuListener implements ActionListener {
    private final TestTradesTable m_table;

    OrderMenuListener(TestTradesTable table) {
        m_table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        m_table.createOrders(true);
    }
}
