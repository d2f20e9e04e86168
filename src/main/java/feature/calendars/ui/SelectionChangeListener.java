/*
 * Forwards the table's settled selection to the table's selection handling.
 */
package feature.calendars.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Resolves the contract of the row the user selects in a calendar.
 */
class SelectionChangeListener implements ListSelectionListener {
    final CalendarTable<?> table;

    SelectionChangeListener(CalendarTable<?> table) {
        this.table = table;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Skips events while the user is still dragging the selection, and when nothing is
        // selected (-1). The view index is passed on, not the model index.
        if (!e.getValueIsAdjusting() && table.getSelectedRow() >= 0) {
            CalendarTable.selectionChanged(table, table.getSelectedRow());
        }
    }
}
