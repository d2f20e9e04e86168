package jtable.basic;

import javax.swing.JTable;

public class TableStyler {
    /** Sizes the columns to the table's width when auto resize is on; else they keep their widths. */
    public static void apply(JTable table, boolean autoResize) {
        table.setAutoResizeMode(autoResize ? JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS : JTable.AUTO_RESIZE_OFF);
    }
}
