/*
 * Wraps the basic header mouse handling. After each enter, exit or move it records in the header
 * UI whether the mouse is inside and over which column, and repaints the header only when that
 * changes.
 */
package veldaren.plaf;

import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;

/**
 * Swing's header mouse handling (sorting clicks, column drag and resize) that also tells the
 * header UI which column the mouse is over, so that column is painted hovered.
 */
class TableHeaderMouseHandler extends BasicTableHeaderUI.MouseInputHandler {
    private final JtsLFTableHeaderUI m_ui;

    TableHeaderMouseHandler(JtsLFTableHeaderUI ui) {
        // MouseInputHandler is an inner class of BasicTableHeaderUI, so it must be created on the
        // UI instance.
        ui.super();
        m_ui = ui;
    }

    private void track(MouseEvent e, boolean inside) {
        JTableHeader header = m_ui.getHeader();
        // columnAtPoint gives -1 past the last column, and leaving the header also records -1.
        int column = inside ? header.columnAtPoint(e.getPoint()) : -1;
        // Moving within column 2 changes nothing; crossing into column 3 stores it and repaints
        // once.
        if (inside != m_ui.isMouseEntered() || column != m_ui.getColumnAt()) {
            m_ui.setMouseState(inside, column);
            header.repaint();
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        super.mouseEntered(e);
        track(e, true);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        super.mouseExited(e);
        track(e, false);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        super.mouseMoved(e);
        track(e, true);
    }
}
