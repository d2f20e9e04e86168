/*
 * A CellRendererContext of BaseRow rows, built on a ColumnList and adding nothing to its base.
 */
package trader.common.data.table;

import jclient.BaseRow;

import jtable.basic.CellRendererContext;
import jtable.basic.ColumnList;

/** The rows of a data table under its columns. */
public class TableDataModel extends CellRendererContext<BaseRow>
{
    public TableDataModel(ColumnList columns)
    {
        super(columns);
    }
}
