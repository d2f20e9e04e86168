/*
 * Runnable holding a group column and its sparse table. run revalidates the table and then
 * repaints it. column() returns the column the task was made for, which run itself never reads.
 */
package trader.permticket.header;

import jcolumn.quotedetails.PricesGroupColumn;

import veldaren.table.sparse.SparseTable;

/** Lays the sparse table out again after one of its group columns asked for another width. */
public class LayoutRefreshTask implements Runnable
{
    private final PricesGroupColumn m_column;
    private final SparseTable m_table;

    public LayoutRefreshTask(PricesGroupColumn column, SparseTable table)
    {
        m_column = column;
        m_table = table;
    }

    public PricesGroupColumn column()
    {
        return m_column;
    }

    @Override
    public void run()
    {
        m_table.revalidate();
        m_table.repaint();
    }
}
