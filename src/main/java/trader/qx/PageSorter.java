package trader.qx;

import java.util.Comparator;
import java.util.List;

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
        final LayoutModel model = ((TablePage) m_page).layoutModel();
        final List<BaseRow> rows = model.getRows();
        Comparator<BaseRow> byValue = Comparator.comparing(r -> valueOf(model, rows, r), PageSorter::compareValues);
        rows.sort(Comparator.comparing((BaseRow r) -> r.isEmpty()).thenComparing(ascending ? byValue : byValue.reversed()));
        model.fireTableDataChanged();
        m_table.repaint();
    }

    private Object valueOf(LayoutModel model, List<BaseRow> rows, BaseRow row)
    {
        return row.isEmpty() ? null : model.getValueAt(rows.indexOf(row), m_column);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static int compareValues(Object a, Object b)
    {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? 1 : -1;
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }
}
