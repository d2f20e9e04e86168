/*
 * Renderer pane for the header UI. Before each cell is stamped it may restyle the renderer, then
 * has the UI paint the cell background, and makes the renderer transparent so that background
 * shows through.
 */
package veldaren.plaf;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.table.JTableHeader;

/**
 * Paints each header cell over the header UI's own cell background and borders; in the windows
 * that use the header font, the cell gets that font and the custom foreground, unless hovered.
 */
class TableHeaderRendererPane extends CellRendererPane {
    private final JtsLFTableHeaderUI m_ui;

    TableHeaderRendererPane(JtsLFTableHeaderUI ui) {
        m_ui = ui;
    }

    @Override
    public void paintComponent(Graphics g, Component c, Container p, int x, int y, int w, int h, boolean shouldValidate) {
        JTableHeader header = m_ui.getHeader();
        if (c != null && m_ui.isAllowedWindow(header)) {
            if (m_ui.isCustomComponent(header)) {
                c.setFont(m_ui.getHeaderFont());
            }
            // The column is found from the cell's top-left corner.
            int column = header.columnAtPoint(new Point(x, y));
            if (!m_ui.isHoveredColumn(column, -1, -1)) {
                c.setForeground(m_ui.getCustomForeground(column));
            }
        }
        // Painted before the renderer, which must not be opaque, or it would cover this
        // background.
        m_ui.paintCellBackground(c, g, x, y, w, h);
        if (c instanceof JComponent) {
            ((JComponent) c).setOpaque(false);
        }
        super.paintComponent(g, c, p, x, y, w, h, shouldValidate);
    }
}
