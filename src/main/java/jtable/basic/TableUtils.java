/*
 * Measures a column by asking its header renderer, then each row's prepared cell renderer, for a
 * preferred width, and keeps the largest.
 */
package jtable.basic;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TableUtils {

    /** The width the widest of the column's header and cells needs. */
    public static int getColumnWidth(JTable table, int column, SizeMode mode) {
        int width = 0;
        // A table without a header starts at 0, so only the cells count.
        TableCellRenderer header = table.getTableHeader() == null ? null : table.getTableHeader().getDefaultRenderer();
        if (header != null) {
            Object value = table.getColumnModel().getColumn(column).getHeaderValue();
            width = header.getTableCellRendererComponent(table, value, false, false, -1, column).getPreferredSize().width;
        }
        // Every row is rendered once, so the cost grows with the row count. The column index is a
        // view index, as prepareRenderer expects.
        for (int row = 0; row < table.getRowCount(); row++) {
            Component cell = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
            width = Math.max(width, cell.getPreferredSize().width);
        }
        return width;
    }
}
