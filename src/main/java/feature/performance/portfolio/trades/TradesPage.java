/*
 * A page that adds two pieces of state to its layout's rows: a check box state for each row and
 * the ordered set of rows in order entry. Row changes go through the layout model, and the caller
 * fires the table events in a separate call.
 */
package feature.performance.portfolio.trades;

import feature.selector.TristateCheckBox$State;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jclient.BaseRow;
import jclient.Page;

import jcolumn.Columns;

/**
 * The page of the test trades table: its rows (orders to be placed), the check box of each row, and
 * the rows whose orders are open in order entry.
 */
public class TradesPage extends Page {
    /** The check box state of each row. */
    public static class CheckBoxModel {
        /**
         * A row that was never set reads as NOT_SELECTED; entries are not removed along with their
         * rows.
         */
        private final Map<BaseRow, TristateCheckBox$State> m_states = new HashMap<>();

        public TristateCheckBox$State getState(BaseRow row) {
            return m_states.getOrDefault(row, TristateCheckBox$State.NOT_SELECTED);
        }

        public void setState(BaseRow row, TristateCheckBox$State state) {
            m_states.put(row, state);
        }
    }

    private final CheckBoxModel m_checkBoxModel = new CheckBoxModel();
    /**
     * Kept in insertion order, so rows come back in the order they entered order entry.
     */
    private final Set<BaseRow> m_rowsInOrderEntry = new LinkedHashSet<>();

    public TradesPage(String title) {
        super(title);
    }

    public Columns columns() {
        return getLayout().getColumns();
    }

    public CheckBoxModel checkBoxModel() {
        return m_checkBoxModel;
    }

    public Set<BaseRow> rowsInOrderEntry() {
        return m_rowsInOrderEntry;
    }

    /** Puts the row at the index (the end when beyond it); returns where it went. */
    public int insertRow(Object row, int index) {
        // Rebuilds the whole row list to place one row: copy, insert, clear, then add every row
        // again.
        List<BaseRow> rows = new ArrayList<>(layoutModel().getRows());
        // Clamps the index: -1 gives 0, and 7 with 3 rows gives 3, the end.
        int at = Math.max(0, Math.min(index, rows.size()));
        // The row must be a BaseRow, or the cast throws before the model is touched.
        rows.add(at, (BaseRow) row);
        layoutModel().clearRows();
        for (BaseRow r : rows) {
            layoutModel().addRow(r);
        }
        // Callers pass this value to fireTableRowsInserted(at, at), since nothing here fires an
        // event.
        return at;
    }

    public void removeRow(BaseRow row) {
        layoutModel().removeRow(row);
        // Also drops the row from order entry, so a removed row does not stay there.
        m_rowsInOrderEntry.remove(row);
    }

    public void fireTableRowsInserted(int first, int last) {
        layoutModel().fireTableRowsInserted(first, last);
    }

    public void fireTableDataChanged() {
        layoutModel().fireTableDataChanged();
    }
}
