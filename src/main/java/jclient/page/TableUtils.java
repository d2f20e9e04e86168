/*
 * Static table helpers with no state of their own.
 */
package jclient.page;

import javax.swing.JTable;

public final class TableUtils {
    private TableUtils() {
    }

    /** Scrolls the table so that its first selected row is in view. */
    public static void scrollToSelection(JTable table) {
        // getSelectedRow gives the lowest selected index, or -1 when nothing is selected, and the
        // check below skips that case.
        int row = table.getSelectedRow();
        if (row >= 0) {
            // This is column 0's cell with spacing included, so the view also moves back to the
            // table's left edge when it can.
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }
}
