/*
 * Table model listener that redraws an account table only for structure events; ordinary row
 * inserts, updates and deletes cause no redraw.
 */
package jalrotor.portfolio;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import jalrotor.AccountTable;

/** Puts the view's columns back in line with the model when the model's columns change. */
class ModelUpdateHandler implements TableModelListener {
    private final AccountTable<?, ?> m_table;

    ModelUpdateHandler(AccountTable<?, ?> table) {
        m_table = table;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // HEADER_ROW as the first row marks a column structure change.
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            m_table.refreshView();
        }
    }
}
