package trader.rebalance.portfolio;

import jclient.BaseRow;

import jtable.basic.ColumnList;
import jtable.basic.CellRendererContext;

/** The model of the rebalance totals table: the one row that sums the portfolio. */
public class TotalModel extends CellRendererContext<BaseRow>
{
    private TotalTable m_view;

    public TotalModel(ColumnList columns)
    {
        super(columns);
    }

    /** The table that shows the totals (null until one is made). */
    public TotalTable getSummaryView()
    {
        return m_view;
    }

    void setSummaryView(TotalTable view)
    {
        m_view = view;
    }
}
