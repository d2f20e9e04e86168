/*
 * Answers questions about the session's contracts, held in a map keyed by contract id: lookups by
 * id or by name, which contracts are subscribed as each market data type, grouping by exchange,
 * and text or log output describing them. The many lookup methods all end in getMarketData, and
 * the subscribed lists all rest on isSubscribed, which needs both the record's clients and its
 * frozen and delayed flags. The delayed-data key set is separate state and is not read by the
 * other methods.
 */
package jclient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import jccp.MarketDataType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import twslaunch.jutils.LogLevel;

/** The contracts that the session holds, by contract id, with what their data is subscribed to. */
public class MarketDataRegistry {
    private static final Logger LOGGER = LogManager.getLogger(MarketDataRegistry.class);

    /**
     * Held by reference, so contracts put into the map elsewhere show up in every later query
     * here.
     */
    private final Map<Integer, MarketData> m_marketData;

    MarketDataRegistry(Map<Integer, MarketData> marketData) {
        m_marketData = marketData;
    }

    private final DelayedData m_delayedData = new DelayedData();

    /** The subscriptions that get delayed data, or none, in place of live data. */
    public DelayedData getDelayedData() {
        return m_delayedData;
    }

    public static class DelayedData {
        private final java.util.Set<String> m_subscriptions = java.util.concurrent.ConcurrentHashMap.newKeySet();

        public DelayedData getSubscriptions() {
            return this;
        }

        /** Adds the subscriptions by their keys. */
        public void update(java.util.Set<String> keys) {
            // Keys are only ever added to this concurrent set; no method of this type removes any.
            m_subscriptions.addAll(keys);
        }
    }

    /** The contract with this id, or null when the session holds none. */
    public MarketData getMarketData(int conid) {
        return m_marketData.get(conid);
    }

    public MarketData getByConid(int conid) {
        return getMarketData(conid);
    }

    public MarketData get(int conid) {
        return getMarketData(conid);
    }

    public MarketData find(int conid) {
        return getMarketData(conid);
    }

    public MarketData byId(int conid) {
        return getMarketData(conid);
    }

    public Collection<MarketData> entries() {
        // Returns a copy, so callers may change the list without touching the map.
        return new ArrayList<>(m_marketData.values());
    }

    public Collection<MarketData> all() {
        return entries();
    }

    /** Whether the contract's data is subscribed as the type: the session's quotes are top data, frozen or delayed as their record says. */
    static boolean isSubscribed(MarketData data, MarketDataType type) {
        // A contract with no clients counts as subscribed under no type at all.
        if (!data.hasClients()) {
            return false;
        }
        Record record = data.record();
        // A record that is both frozen and delayed counts under both FROZEN_TOP and DELAYED_TOP,
        // and never under TOP.
        switch (type) {
            case TOP:
                return !record.isFrozen() && !record.isDelayed();
            case FROZEN_TOP:
                return record.isFrozen();
            case DELAYED_TOP:
                return record.isDelayed();
            default:
                return false;
        }
    }

    /**
     * Walks every contract on each call and keeps the map's iteration order.
     */
    public List<MarketData> getSubscribed(MarketDataType type) {
        List<MarketData> subscribed = new ArrayList<>();
        for (MarketData data : m_marketData.values()) {
            if (isSubscribed(data, type)) {
                subscribed.add(data);
            }
        }
        return subscribed;
    }

    public List<MarketData> byType(MarketDataType type) {
        return getSubscribed(type);
    }

    /** Writes the contracts to the log: their ids and symbols, with their quotes at FULL. */
    public void dump(LogLevel level) {
        for (MarketData data : m_marketData.values()) {
            Record record = data.record();
            // Always logs at info level; the level argument only decides whether the quote and
            // client fields are added.
            LOGGER.info(data.getConid() + " " + data.getSymbol() + (level == LogLevel.FULL
                    ? " bid=" + record.getBid() + " ask=" + record.getAsk() + " last=" + record.getLast() + " clients=" + data.hasClients() : ""));
        }
    }

    /** The contracts of the exchange at the index among the exchanges of the session's contracts, sorted by name; null past the last. */
    public ExchangeData exchange(int sortIndex) {
        // A fresh TreeMap is built on every call, so indexes follow the exchange names' sort order
        // at that moment. For contracts on exchanges B, A and B, index 0 gives A's group, index 1
        // gives B's group of two, and index 2 gives null.
        java.util.TreeMap<String, ExchangeData> exchanges = new java.util.TreeMap<>();
        for (MarketData data : m_marketData.values()) {
            exchanges.computeIfAbsent(data.getExchange(), ExchangeData::new).add(data);
        }
        return sortIndex < 0 || sortIndex >= exchanges.size() ? null : new ArrayList<>(exchanges.values()).get(sortIndex);
    }

    /** The contract that the text names, by conid or symbol; null when the session holds none. */
    MarketData named(String text) {
        // Null text is treated like blank text, and surrounding spaces are ignored.
        String key = text == null ? "" : text.trim();
        // Text made only of digits is always taken as a conid and is never compared with symbols.
        if (key.matches("\\d+")) {
            return getMarketData(Integer.parseInt(key));
        }
        for (MarketData data : m_marketData.values()) {
            // Symbols are compared ignoring case, and the first match in the map's iteration order
            // wins.
            if (data.getSymbol().equalsIgnoreCase(key)) {
                return data;
            }
        }
        return null;
    }

    /** The contract that the text names (conid or symbol): its id, symbol, type, exchange and currency. */
    public String describe(String text) {
        MarketData data = named(text);
        return data == null ? "No contract " + text : data.getConid() + " " + data.getSymbol() + " " + data.getSecType() + " "
                + data.getExchange() + " " + data.getCurrency();
    }

    /** As describe, with the quote and whether the contract's data is subscribed, frozen or delayed. */
    public String describeDetails(String text) {
        MarketData data = named(text);
        if (data == null) {
            // Falls back to describe for its "No contract" text; when the contract exists,
            // describe looks it up by name a second time.
            return describe(text);
        }
        Record record = data.record();
        return describe(text) + " bid=" + record.getBid() + "x" + record.getBidSize() + " ask=" + record.getAsk() + "x"
                + record.getAskSize() + " last=" + record.getLast() + " close=" + record.getClose() + " subscribed="
                + data.hasClients() + " frozen=" + record.isFrozen() + " delayed=" + record.isDelayed();
    }
}
