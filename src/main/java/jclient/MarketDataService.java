package jclient;

/** The session's market data: subscriptions go to the trading server while it is connected. */
public class MarketDataService {
    private final ClientSession m_session;

    MarketDataService(ClientSession session) {
        m_session = session;
    }

    public boolean isSubscriptionAllowed() {
        return m_session.isConnected();
    }

    public void subscribe(MarketData data) {
        if (isSubscriptionAllowed() && !MarketData.isEmpty(data)) {
            m_session.requestQuote(data);
        }
    }

    private final generictick.MarketRules m_indexCapabilities = new generictick.MarketRules();

    /** How the session shows the indexes: calculated, native or both. */
    public generictick.MarketRules indexCapabilities() {
        return m_indexCapabilities;
    }

    /** What tells about the session's contracts and their data. */
    public MarketDataRegistry debugInfo() {
        return m_session.getMarketDataRegistry();
    }
}
