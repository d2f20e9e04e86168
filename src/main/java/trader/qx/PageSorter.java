/*
 * Reorders the rows of a page's layout model by one model column and remembers that column and the
 * direction. sort reads each row's value once, sorts a copy of the rows, rebuilds the model in the
 * new order and repaints the table.
 */
package trader.qx;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import jclient.BasePage;
import jclient.BaseRow;

import jcolumn.sort.TableSorter;

import jtable.basic.InteractiveTable;
import jtable.layout.LayoutModel;

/** Sorts the rows of a quote matrix page by a column's values; empty rows stay at the end. */
public class PageSorter extends TableSorter
{
    private final BasePage m_page;
    private final InteractiveTable m_table;
    private int m_column = -1;
    private boolean m_ascending = true;

    public PageSorter(BasePage page, InteractiveTable table)
    {
        m_page = page;
        m_table = table;
    }

    public int sortColumn()
    {
        return m_column;
    }

    public boolean isAscending()
    {
        return m_ascending;
    }

    public void sort(int modelColumn, boolean ascending)
    {
        m_column = modelColumn;
        m_ascending = ascending;
        // The page must be a TablePage; any other BasePage fails this cast.
        final LayoutModel model = ((TablePage) m_page).layoutModel();
        final List<BaseRow> rows = new ArrayList<>(model.getRows());
        // Values are read by model index before the order changes, and keyed by row identity so
        // that equal rows keep separate values. Empty rows get null.
        final Map<BaseRow, Object> values = new IdentityHashMap<>();
        for (int i = 0; i < rows.size(); i++) {
            values.put(rows.get(i), rows.get(i).isEmpty() ? null : model.getValueAt(i, modelColumn));
        }
        Comparator<BaseRow> byValue = Comparator.comparing(values::get, PageSorter::compareValues);
        // Non-empty rows come first because false sorts before true, and the direction applies
        // only among them. For example, values 3, empty, 1 sorted ascending give 1, 3, empty.
        rows.sort(Comparator.comparing((BaseRow r) -> r.isEmpty()).thenComparing(ascending ? byValue : byValue.reversed()));
        model.clearRows();
        for (BaseRow row : rows) {
            model.addRow(row);
        }
        m_table.repaint();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static int compareValues(Object a, Object b)
    {
        if (a == null || b == null) {
            // A null sorts after any value, and two nulls are equal.
            return a == b ? 0 : a == null ? 1 : -1;
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }
}
