/*
 * Triggers the table's orders pacer on each model change; it is added after the pacer is created
 * and removed after it is destroyed.
 */
package jtable.layout;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class OrdersChangeListener implements TableModelListener {
    final LayoutTable table;

    OrdersChangeListener(LayoutTable layoutTable) {
        this.table = layoutTable;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        table.m_ordersChangesPacer.trigger();
    }
}
