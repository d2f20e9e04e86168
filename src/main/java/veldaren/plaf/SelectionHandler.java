/*
 * Repaints the whole table on every selection event, adjusting ones included.
 */
package veldaren.plaf;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Repaints a CellSelectionTableUI table when its row selection changes: the selection outline
 * spans the rows of a run, not single cells.
 */
class SelectionHandler implements ListSelectionListener {
    /**
     * Read by PropertyHandler, which moves only the handlers whose UI is its own.
     */
    final TableHost m_ui;

    SelectionHandler(TableHost ui) {
        m_ui = ui;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        m_ui.getTable().repaint();
    }
}
