/*
 * Keeps the rows under the object's lock, plus a layout and the hovered cell. The table shows
 * twice the layout's columns, and columnAt maps each back to a layout column. setLayout must run
 * before columnAt finds anything. The hovered row and column start at -1.
 */
package trader.option.data;

import java.util.ArrayList;
import java.util.List;

import jclient.BaseRow;

import jcolumn.Column;
import jcolumn.Layout;

/**
 * The rows and columns of a twin option table: the layout's columns on the call (left) side and the
 * same columns mirrored on the put (right) side, and the cell under the mouse.
 */
public class TwinModel
{
    private final List<BaseRow> m_rows = new ArrayList<BaseRow>();
    private Layout m_layout;
    private int m_hoveredRow = -1;
    private int m_hoveredColumn = -1;

    public void setLayout(Layout layout)
    {
        m_layout = layout;
    }

    public synchronized void setRows(List<? extends BaseRow> rows)
    {
        m_rows.clear();
        m_rows.addAll(rows);
    }

    public synchronized int getRowCount()
    {
        return m_rows.size();
    }

    public synchronized BaseRow rowAt(int row, int column)
    {
        // Every column of a row maps to the same row object. Out-of-range rows, such as row 5 of 5
        // rows, give null instead of an exception.
        return row < 0 || row >= m_rows.size() ? null : m_rows.get(row);
    }

    /** The layout column of a table column: column n-1-i of the right side mirrors column i of the left. */
    public Column columnAt(int column, int row, BaseRow baseRow)
    {
        if (m_layout == null || column < 0) {
            return null;
        }
        int count = m_layout.getColumns().size();
        // With 4 layout columns, table columns 0 to 3 map to themselves and 4 to 7 map to 3, 2, 1,
        // 0, so column 4 sits next to column 3 as its mirror.
        int index = column < count ? column : 2 * count - 1 - column;
        // Columns past twice the count give a negative index and so null; column 8 with 4 columns
        // gives -1.
        return index < 0 || index >= count ? null : m_layout.getColumns().get(index);
    }

    public boolean isLeftSide(int column)
    {
        // Without a layout every column counts as the left side.
        return m_layout == null || column < m_layout.getColumns().size();
    }

    public void setHovered(int row, int column)
    {
        m_hoveredRow = row;
        m_hoveredColumn = column;
    }

    public int hoveredRow()
    {
        return m_hoveredRow;
    }

    public int hoveredColumn()
    {
        return m_hoveredColumn;
    }
}
