/*
 * Colors a calendar table from a scheme: body background and foreground, grid lines in the
 * background color so they blend into the cells, and the header likewise.
 */
package feature.calendars.ui;

import javax.swing.JTable;

import veldaren.wintab.WintabColorSchemaStyle;

/**
 * Colors a calendar table and its header in a color scheme.
 */
final class CalendarTableStyle {

    private CalendarTableStyle() {
    }

    static void applyStyle(JTable table, WintabColorSchemaStyle style) {
        table.setBackground(style.background());
        table.setForeground(style.foreground());
        table.setGridColor(style.background());
    }

    static void applyHeaderStyle(JTable table, WintabColorSchemaStyle style) {
        // A table whose header was removed returns null here, and its header is then left as it
        // is.
        if (table.getTableHeader() != null) {
            table.getTableHeader().setBackground(style.background());
            table.getTableHeader().setForeground(style.foreground());
        }
    }
}
