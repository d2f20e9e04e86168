/*
 * Bundles a client session with one blotter settings object that is created per context, so every
 * tool sharing the context shares those settings. The display name is read from the session on
 * each call.
 */
package trader.cm;

import belvalio.BlotterSettings;
import jclient.ClientSession;

/** What the trading tools share in one session: its name and its blotter settings. */
public class TradingContext
{
    private final ClientSession m_session;
    private final BlotterSettings m_blotterSettings = new BlotterSettings();

    public TradingContext(ClientSession session)
    {
        m_session = session;
    }

    public String getDisplayName()
    {
        return m_session.getDisplayName();
    }

    public BlotterSettings getBlotterSettings()
    {
        return m_blotterSettings;
    }
}
