/*
 * Listens for a table's property changes. When a column model or selection model is swapped, it
 * carries this UI's own ColumnModelHandler and SelectionHandler listeners from the old model to
 * the new one, then repaints the table.
 */
package veldaren.plaf;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumnModel;

/**
 * Moves the listeners of a CellSelectionTableUI from a table's old column or selection model to
 * the new one when the table's model is replaced.
 */
class PropertyHandler implements PropertyChangeListener {
    private final TableHost m_ui;

    PropertyHandler(TableHost ui) {
        m_ui = ui;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        Object oldValue = e.getOldValue();
        Object newValue = e.getNewValue();
        // Only a DefaultTableColumnModel can list its listeners, so with any other kind of old
        // model the listeners stay in place.
        if (oldValue instanceof DefaultTableColumnModel && newValue instanceof TableColumnModel) {
            for (TableColumnModelListener l : ((DefaultTableColumnModel) oldValue).getColumnModelListeners()) {
                // Handlers are matched by identity with this handler's UI, so listeners of another
                // UI on the same model stay put; the listener array is a copy, so removing during
                // the loop does not disturb it.
                if (l instanceof ColumnModelHandler && ((ColumnModelHandler) l).m_ui == m_ui) {
                    ((TableColumnModel) oldValue).removeColumnModelListener(l);
                    ((TableColumnModel) newValue).addColumnModelListener(l);
                }
            }
        } else if (oldValue instanceof DefaultListSelectionModel && newValue instanceof ListSelectionModel) {
            for (ListSelectionListener l : ((DefaultListSelectionModel) oldValue).getListSelectionListeners()) {
                if (l instanceof SelectionHandler && ((SelectionHandler) l).m_ui == m_ui) {
                    ((ListSelectionModel) oldValue).removeListSelectionListener(l);
                    ((ListSelectionModel) newValue).addListSelectionListener(l);
                }
            }
        }
        // Runs for every property change, including ones that move no listeners.
        m_ui.getTable().repaint();
    }
}
