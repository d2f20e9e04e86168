package trader.rebalance.portfolio;

import jclient.BaseRow;

import jtable.basic.ColumnList;
import jtable.basic.CellRendererContext;

/** The model of the rebalance totals table: the one row that sums the portfolio. */
public class TotalModel extends CellRendererContext<BaseRow>
{
    public TotalModel(ColumnList columns)
    {
        super(columns);
    }
}
