/*
 * Model for the single totals row under the rebalance table. It keeps a link to the portfolio
 * model it sums and to the table that shows it, which is set later through setSummaryView.
 */
package trader.rebalance.portfolio;

import jclient.BaseRow;

import jtable.basic.ColumnList;
import jtable.basic.CellRendererContext;

/** The model of the rebalance totals table: the one row that sums the portfolio. */
public class TotalModel extends CellRendererContext<BaseRow>
{
    private TotalTable m_view;
    /**
     * Null when the one-argument constructor is used.
     */
    private RebalanceModel m_portfolio;

    public TotalModel(ColumnList columns)
    {
        super(columns);
    }

    /** The totals of the portfolio model's rows, in one row. */
    TotalModel(ColumnList columns, RebalanceModel portfolio)
    {
        this(columns);
        m_portfolio = portfolio;
        // One blank row is added so the totals table always has a row to show.
        addRow(new BaseRow());
    }

    RebalanceModel getPortfolio()
    {
        return m_portfolio;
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
