/*
 * Sends subscriptions for the session's market data to the server, only while the session is
 * connected, and gives access to the registry, the index settings and two nested views.
 * Subscriptions adds a one-shot price listener to a contract's record and subscribes it.
 * Subscriptions and Snapshots both read the registry's subscribed lists to write them to the log.
 */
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
        // Empty market data is never requested, even while connected.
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
        /** Subscribes the contract; the listener gets its first price of that type (a frozen one with its snapshot). */
        public void subscribe(MarketData data, PriceListener listener, jccp.MarketDataType type) {
            Record record = data.record();
            boolean frozen = type == jccp.MarketDataType.FROZEN_TOP;
            // The one-element array lets the lambda refer to itself, so it can remove itself from
            // the record.
            Runnable[] update = new Runnable[1];
            update[0] = () -> {
                double price = record.getPrice();
                // Waits for a price that is not NaN and, for FROZEN_TOP, for the record to be
                // frozen. The listener is called only when removeListener reports that this
                // listener was removed.
                if (!Double.isNaN(price) && (!frozen || record.isFrozen()) && record.removeListener(update[0])) {
                    listener.onPrice(price, frozen ? record.getFrozenSnapshot() : null);
                }
            };
            // The listener is added before subscribing, so a price that arrives in between still
            // reaches it. The run right after the subscribe covers a price the record already
            // holds.
            record.addListener(update[0]);
            MarketDataService.this.subscribe(data);
            update[0].run();
        }

        public void dump(twslaunch.jutils.LogLevel level) {
            for (jccp.MarketDataType type : jccp.MarketDataType.values()) {
                // A contract counted under several types is logged once for each of them.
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
