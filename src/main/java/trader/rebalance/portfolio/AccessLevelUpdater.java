/*
 * Runs as a task that repaints the whole portfolio table, so every cell is drawn again at the
 * current access level.
 */
package trader.rebalance.portfolio;

import jclient.AccessRecord;

/** Repaints the table once the market-data access level of a row's record has changed. */
class AccessLevelUpdater implements Runnable
{
    private final PortfolioTable m_table;

    AccessLevelUpdater(PortfolioTable table, AccessRecord record)
    {
        m_table = table;
    }

    @Override
    public void run()
    {
        m_table.repaint();
    }
}
