package trader.common.data.table;

import javax.swing.table.TableColumn;

import jcolumn.Column;

/** A table column that shows a column of a layout. */
public class LayoutColumn extends TableColumn
{
    private final Column m_column;

    public LayoutColumn(int modelIndex, Column column, int width)
    {
        super(modelIndex, width);
        m_column = column;
        setIdentifier(column);
        setHeaderValue(column.getHeader());
    }

    public Column getLayoutColumn()
    {
        return m_column;
    }
}
