/*
 * Refreshes the model's columns one by one and then reports the update as complete. LayoutTable
 * queues it with invokeLater after each rebuild of its column model.
 */
package jtable.layout;

import jtable.basic.ColumnList;

class ColumnRefreshTask implements Runnable {
    final LayoutTable table;
    final LayoutModel  model;

    ColumnRefreshTask(LayoutTable layoutTable, LayoutModel layoutModel) {
        this.table = layoutTable;
        this.model = layoutModel;
    }

    @Override
    public void run() {
        final ColumnList columns = model.getColumns();
        for (int i = 0; i < columns.size(); i++) {
            // An IndexOutOfBoundsException ends the task early, so onUpdateComplete is not called
            // for that pass.
            try {
                model.refreshColumn(columns.get(i));
            } catch (IndexOutOfBoundsException e) {
                // the column list changed meanwhile
                return;
            }
        }
        model.onUpdateComplete();
    }
}
