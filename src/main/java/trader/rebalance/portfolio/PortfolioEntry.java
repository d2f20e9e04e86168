/*
 * Holds only a contract id, which EntryMatcher compares with the rows' conids.
 */
package trader.rebalance.portfolio;

/** A contract of the rebalanced portfolio, by its conid, that the table selects. */
public class PortfolioEntry
{
    private final int m_conid;

    public PortfolioEntry(int conid)
    {
        m_conid = conid;
    }

    public int getConid()
    {
        return m_conid;
    }
}
