/*
 * Wraps the session and reads the account id from it on every call, so the id follows the
 * session's current account.
 */
package trader.tab;

import jclient.ClientSession;

/** The account whose portfolio a tool bar's pages act on: the session's account. */
public class PortfolioAccount
{
    private final ClientSession m_session;

    public PortfolioAccount(ClientSession session)
    {
        m_session = session;
    }

    public ClientSession getSession()
    {
        return m_session;
    }

    public String getAccountId()
    {
        return m_session.getAccountId();
    }
}
