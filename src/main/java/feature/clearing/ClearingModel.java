/*
 * Keeps three parallel lists indexed by top row (values, copied detail rows, expanded flag) and
 * presents them as one flat table. A visible row index is mapped back to a top row, or to one of
 * its details, by walking the top rows in order. Any change of expansion fires a full data change,
 * since the number of rows shifts.
 */
package feature.clearing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of the clearing window: each top row (an account's clearing line) may be expanded to
 * show its detail rows below it.
 */
public class ClearingModel extends AbstractTableModel {

    private final String[] m_columns;
    private final List<Object[]> m_topRows = new ArrayList<>();
    private final List<List<Object[]>> m_details = new ArrayList<>();
    private final List<Boolean> m_expanded = new ArrayList<>();

    public ClearingModel(String... columns) {
        m_columns = columns;
    }

    public void addRow(Object[] values, List<Object[]> details) {
        // Appends to all three lists together so they keep the same length; the details are
        // copied, and the new row starts collapsed.
        m_topRows.add(values);
        m_details.add(new ArrayList<>(details));
        m_expanded.add(Boolean.FALSE);
        fireTableDataChanged();
    }

    @Override
    public int getColumnCount() {
        return m_columns.length;
    }

    @Override
    public String getColumnName(int column) {
        return m_columns[column];
    }

    @Override
    public int getRowCount() {
        int count = 0;
        for (int i = 0; i < m_topRows.size(); i++) {
            // Example: two top rows, the first expanded with three details, give 1 + 3 + 1 = 5
            // rows.
            count += 1 + (m_expanded.get(i) ? m_details.get(i).size() : 0);
        }
        return count;
    }

    /** The values of a visible row: {top row index, detail index or -1}. */
    private int[] locate(int row) {
        // With that layout, row 0 gives {0, -1}, row 2 gives {0, 1} and row 4 gives {1, -1}, and a
        // row past the end gives null. Each call walks the top rows, so its cost grows with their
        // number.
        int visible = 0;
        for (int i = 0; i < m_topRows.size(); i++) {
            if (visible == row) {
                return new int[] { i, -1 };
            }
            visible++;
            if (m_expanded.get(i)) {
                int detail = row - visible;
                if (detail < m_details.get(i).size()) {
                    return new int[] { i, detail };
                }
                visible += m_details.get(i).size();
            }
        }
        return null;
    }

    @Override
    public Object getValueAt(int row, int column) {
        int[] at = locate(row);
        if (at == null) {
            return null;
        }
        Object[] values = at[1] < 0 ? m_topRows.get(at[0]) : m_details.get(at[0]).get(at[1]);
        // A row shorter than the column count leaves the remaining cells empty (null).
        return column < values.length ? values[column] : null;
    }

    public boolean isExpanded(int row) {
        int[] at = locate(row);
        // Detail rows and rows past the end report false.
        return at != null && at[1] < 0 && m_expanded.get(at[0]);
    }

    /** Expands a collapsed top row or collapses an expanded one; detail rows do nothing. */
    public void rowClicked(int row) {
        int[] at = locate(row);
        if (at != null && at[1] < 0) {
            m_expanded.set(at[0], !m_expanded.get(at[0]));
            fireTableDataChanged();
        }
    }

    public void expand(int row) {
        int[] at = locate(row);
        // Only a collapsed top row changes; otherwise no event is fired.
        if (at != null && at[1] < 0 && !m_expanded.get(at[0])) {
            m_expanded.set(at[0], Boolean.TRUE);
            fireTableDataChanged();
        }
    }

    public void expandAll() {
        for (int i = 0; i < m_expanded.size(); i++) {
            m_expanded.set(i, Boolean.TRUE);
        }
        fireTableDataChanged();
    }

    /** How many top rows there are, how many are expanded, and how many rows show. */
    public String getSummary() {
        int expanded = 0;
        for (Boolean e : m_expanded) {
            expanded += e ? 1 : 0;
        }
        // For the example above this reads rows=2 expanded=1 visible=5.
        return "rows=" + m_topRows.size() + " expanded=" + expanded + " visible=" + getRowCount();
    }
}
