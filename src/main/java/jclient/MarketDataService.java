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

    /** The subscriptions of the session's contracts, by type; dump writes them to the log. */
    public class Subscriptions {
        public void dump(twslaunch.jutils.LogLevel level) {
            for (jccp.MarketDataType type : jccp.MarketDataType.values()) {
                for (MarketData data : m_session.getMarketDataRegistry().getSubscribed(type)) {
                    LOGGER.info(type + " " + (level == twslaunch.jutils.LogLevel.FULL ? m_session.getMarketDataRegistry().describeDetails(String.valueOf(data.getConid())) : data.getSymbol()));
                }
            }
        }
    }

    /** The frozen snapshots: the contracts whose quote is frozen; dump writes them to the log. */
    public class Snapshots {
        public void dump(twslaunch.jutils.LogLevel level) {
            for (MarketData data : m_session.getMarketDataRegistry().getSubscribed(jccp.MarketDataType.FROZEN_TOP)) {
                LOGGER.info("snapshot " + (level == twslaunch.jutils.LogLevel.FULL ? m_session.getMarketDataRegistry().describeDetails(String.valueOf(data.getConid())) : data.getSymbol()));
            }
        }
    }

    private static final org.apache.logging.log4j.Logger LOGGER = org.apache.logging.log4j.LogManager.getLogger(MarketDataService.class);
    private final Subscriptions m_subscriptions = new Subscriptions();
    private final Snapshots m_snapshots = new Snapshots();

    public Subscriptions subscriptions() {
        return m_subscriptions;
    }

    public Snapshots snapshots() {
        return m_snapshots;
    }

    public MarketDataService marketData() {
        return this;
    }
}
