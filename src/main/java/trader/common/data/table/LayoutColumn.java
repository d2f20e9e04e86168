/*
 * Adds nothing to IndexedTableColumn; its type marks the columns that LayoutColumnModel builds and
 * moves.
 */
package trader.common.data.table;

import jcolumn.Column;

/** A table column that shows a column of a layout. */
public class LayoutColumn extends IndexedTableColumn
{
    public LayoutColumn(int modelIndex, Column column, int width)
    {
        super(modelIndex, column, width);
    }
}
