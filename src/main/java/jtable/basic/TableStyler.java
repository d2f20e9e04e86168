package jtable.basic;

import java.awt.Color;

import javax.swing.JTable;

public class TableStyler {

    /** The level that brightened row colours were made for; caches of another level are dropped. */
    public static int brightnessLevel;

    /** Sizes the columns to the table's width when auto resize is on; else they keep their widths. */
    public static void apply(JTable table, boolean autoResize) {
        table.setAutoResizeMode(autoResize ? JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS : JTable.AUTO_RESIZE_OFF);
    }

    /** Gives a cell renderer the table's font and, unless the cell set its own, the table's colours. */
    public static void style(JTable table, javax.swing.JComponent component) {
        component.setFont(table.getFont());
        component.setOpaque(true);
        if (component.getBackground() == null) {
            component.setBackground(table.getBackground());
        }
        if (component.getForeground() == null) {
            component.setForeground(table.getForeground());
        }
    }

    /** The shade of an alternate or selected row: a dark colour a little lighter, a light one a little darker. */
    public static Color highlight(Color color) {
        if (color == null) {
            return null;
        }
        boolean dark = (color.getRed() * 299 + color.getGreen() * 587 + color.getBlue() * 114) / 1000 < 128;
        int delta = dark ? 24 : -16;
        return new Color(shift(color.getRed(), delta), shift(color.getGreen(), delta), shift(color.getBlue(), delta), color.getAlpha());
    }

    private static int shift(int value, int delta) {
        return Math.max(0, Math.min(255, value + delta));
    }
}
