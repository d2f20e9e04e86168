/*
 * Run by the table's orders pacer to refresh the active orders notificator.
 */
package jtable.layout;

class OrdersPacerTask implements Runnable {
    final LayoutTable table;

    OrdersPacerTask(LayoutTable layoutTable) {
        this.table = layoutTable;
    }

    @Override
    public void run() {
        table.m_activeOrdersNotificator.refresh();
    }
}
