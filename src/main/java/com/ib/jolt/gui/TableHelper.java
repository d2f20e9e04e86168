/*
 * Measures what a table's columns need. For the header it sums each header renderer's width plus
 * the margin and keeps the tallest header. For the cells it sums each column's widest cell plus
 * the margin and adds up the heights of the measured rows. The policy chooses which of the two
 * parts is measured, and the part it skips stays 0x0.
 */
package com.ib.jolt.gui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/** Measures the width that a table's columns need for their headers and/or cells. */
public final class TableHelper {
    public enum PackPolicy { HEADER, CONTENT, ALL }

    /** The sizes that the header and the cells need. */
    public static final class Sizes {
        private final Dimension headerSize;
        private final Dimension contentSize;

        Sizes(Dimension headerSize, Dimension contentSize) {
            this.headerSize = headerSize;
            this.contentSize = contentSize;
        }

        public Dimension getHeaderSize() {
            return headerSize;
        }

        public Dimension getContentSize() {
            return contentSize;
        }
    }

    private TableHelper() {
    }

    /**
     * @param margin pixels added to each column
     * @param maxRows rows measured for the content (0: all)
     */
    public static Sizes getPreferredSizes(JTable table, PackPolicy policy, int margin, int maxRows) {
        Dimension header = new Dimension();
        Dimension content = new Dimension();
        JTableHeader th = table.getTableHeader();
        // A maxRows of zero or less measures every row; otherwise at most maxRows rows are
        // measured, starting from the top.
        int rows = maxRows > 0 ? Math.min(maxRows, table.getRowCount()) : table.getRowCount();
        for (int c = 0; c < table.getColumnCount(); c++) {
            TableColumn column = table.getColumnModel().getColumn(c);
            // A table without a header (th null) leaves the header size at 0x0, even under HEADER
            // or ALL.
            if (policy != PackPolicy.CONTENT && th != null) {
                TableCellRenderer r = column.getHeaderRenderer() != null ? column.getHeaderRenderer() : th.getDefaultRenderer();
                // Row -1 tells the renderer that it is drawing a header cell.
                Component comp = r.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, c);
                header.width += comp.getPreferredSize().width + margin;
                header.height = Math.max(header.height, comp.getPreferredSize().height);
            }
            if (policy != PackPolicy.HEADER) {
                int width = 0;
                for (int r = 0; r < rows; r++) {
                    Component comp = table.prepareRenderer(table.getCellRenderer(r, c), r, c);
                    width = Math.max(width, comp.getPreferredSize().width);
                    // Row heights are added on column 0 only, so each row counts once; two rows of
                    // 16 give a height of 32.
                    content.height += c == 0 ? table.getRowHeight(r) : 0;
                }
                // Example: widest cells of 40 and 60 with a margin of 4 give a content width of 44
                // + 64 = 108.
                content.width += width + margin;
            }
        }
        return new Sizes(header, content);
    }
}
