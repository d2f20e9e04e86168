/*
 * Copies the table's current column widths into a layout after a resize. For a user resize both
 * the given layout and the table's own layout are marked user-sized. Under the two view-indexed
 * policies the policy stores each width by view position; otherwise the layout stores it by view
 * position shifted by the column offset, or the policy stores it by model index.
 */
package jtable.layout;

import javax.swing.table.TableColumn;

import jcolumn.Layout;

import jtable.basic.ColumnResizeSource;
import jtable.basic.SplitTable;

class ResizeLayoutApplier implements LayoutAction {
    final LayoutTable       table;
    final ColumnResizeSource source;

    ResizeLayoutApplier(LayoutTable layoutTable, ColumnResizeSource columnResizeSource) {
        this.table = layoutTable;
        this.source = columnResizeSource;
    }

    @Override
    public void apply(Layout layout_) {

        final Layout layout = layout_;

        if (source == ColumnResizeSource.USER) {
            layout.setUserSized(true);
            table.layoutModel().layout().setUserSized(true);
        }

        // split tables store widths without the layout's column offset
        int left = table instanceof SplitTable ? 0 : layout.columnOffset();

        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {

            final TableColumn tableColumn = table.getColumnModel().getColumn(i);
            if (table.layoutModel().policy() == AnnotationsClearer.VIEW_INDEXED
                    || table.layoutModel().policy() == AnnotationsClearer.VIEW_INDEXED_ORDERS) {
                table.layoutModel()
                        .policy()
                        .storeColumnWidth(table, layout, i, tableColumn.getWidth());
            } else {
                final boolean byView = layout.storesByViewIndex();
                if (byView) {
                    // Example: with offset 2, view column 0 is stored at slot 2; on a split table
                    // the offset is 0, so it stays at slot 0.
                    int i2 = i + left;

                    layout.setColumnWidth(table, i2, tableColumn.getWidth());
                } else {
                    // Keyed by model index, so the stored width follows the column even after it
                    // is dragged elsewhere.
                    int modelIndex = tableColumn.getModelIndex();


                    table.layoutModel().policy().storeColumnWidth(table, layout, modelIndex, tableColumn.getWidth());
                }
            }
        }
    }
}
