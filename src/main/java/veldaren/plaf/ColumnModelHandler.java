/*
 * Column-model listener for a TableHost's table. Every column event, whatever its kind, repaints
 * the whole table through getTable. It never revalidates the table or changes the model.
 */
package veldaren.plaf;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
 * Repaints a CellSelectionTableUI table when its columns move, resize or change selection, so the
 * selection outline and focus follow the columns.
 */
class ColumnModelHandler implements TableColumnModelListener {
    final TableHost m_ui;

    ColumnModelHandler(TableHost ui) {
        m_ui = ui;
    }

    @Override
    public void columnAdded(TableColumnModelEvent e) {
        m_ui.getTable().repaint();
    }

    @Override
    public void columnRemoved(TableColumnModelEvent e) {
        m_ui.getTable().repaint();
    }

    @Override
    public void columnMoved(TableColumnModelEvent e) {
        m_ui.getTable().repaint();
    }

    @Override
    public void columnMarginChanged(ChangeEvent e) {
        m_ui.getTable().repaint();
    }

    @Override
    public void columnSelectionChanged(ListSelectionEvent e) {
        m_ui.getTable().repaint();
    }
}
