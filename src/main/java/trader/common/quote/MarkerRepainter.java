/*
 * Runnable that repaints the whole quote table when it runs, whichever contract's access changed.
 */
package trader.common.quote;

import jclient.AccessTarget;

/** Repaints a quote table's market-data markers after the access level of a contract's quotes changed. */
class MarkerRepainter implements Runnable
{
    private final QuoteTable m_table;

    MarkerRepainter(QuoteTable table, AccessTarget target)
    {
        m_table = table;
    }

    @Override
    public void run()
    {
        m_table.repaint();
    }
}
