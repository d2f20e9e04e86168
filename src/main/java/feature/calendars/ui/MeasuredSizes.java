/*
 * Holder with final fields, read through static accessors that take the instance. The width array
 * is stored and handed back as given, not copied, so whoever changes it changes the measurement.
 */
package feature.calendars.ui;

/**
 * What measuring a calendar table's cells gave: the width each column needs, the total height of
 * the rows, and the height of the tallest row.
 */
final class MeasuredSizes {

    private final int[] m_columnWidths;
    private final int m_height;
    private final int m_rowHeight;

    MeasuredSizes(int[] columnWidths, int height, int rowHeight) {
        m_columnWidths = columnWidths;
        m_height = height;
        m_rowHeight = rowHeight;
    }

    static int[] getColumnWidths(MeasuredSizes sizes) {
        return sizes.m_columnWidths;
    }

    static int getHeight(MeasuredSizes sizes) {
        return sizes.m_height;
    }

    static int getRowHeight(MeasuredSizes sizes) {
        return sizes.m_rowHeight;
    }
}
