package trader.option.combo;

import jcolumn.Layout;

import jtable.basic.ColumnList;

import veldaren.ComponentStyle;

import trader.common.data.table.DataTable;
import trader.common.data.table.LayoutColumnModel;
import trader.common.data.table.TableDataModel;

/** The table of a combination's legs, under the layout of the tool that builds it. */
public class ComboTable extends DataTable implements pelbetec.selection.SelectionTarget
{
    private static final String TITLE = "Combo Table";

    public ComboTable(Layout layout)
    {
        super(null, layout, TITLE, new TableDataModel(new ColumnList()), new LayoutColumnModel(layout), ComponentStyle.STANDARD);
    }
}
