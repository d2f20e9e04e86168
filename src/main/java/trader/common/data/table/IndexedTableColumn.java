/*
 * A Swing table column built from a Column, which becomes both its identifier and its header
 * source, while modelIndex() reads Swing's model index back.
 */
package trader.common.data.table;

import javax.swing.table.TableColumn;

import jcolumn.Column;

/** A table column that knows the column it shows and that column's index in the model. */
public class IndexedTableColumn extends TableColumn
{
    private final Column m_column;

    public IndexedTableColumn(int modelIndex, Column column, int width)
    {
        super(modelIndex, width);
        m_column = column;
        // With the Column as identifier, getColumnIndex(column) on the column model finds this
        // column.
        setIdentifier(column);
        setHeaderValue(column.getHeader());
    }

    public Column column()
    {
        return m_column;
    }

    public int modelIndex()
    {
        return getModelIndex();
    }
}
