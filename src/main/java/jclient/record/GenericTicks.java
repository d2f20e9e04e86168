/*
 * Keeps one TickSubscription per tick-type key in a concurrent map, which lookups, subscribing,
 * request building and answer handling all share. subscribe creates a subscription on first use.
 * codes() turns the subscribed GenericTickType keys into a request list. received() matches each
 * answered "code=value" string back to its key, stores the value in that subscription and applies
 * it to the contract's data.
 */
package jclient.record;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import generictick.TickSubscription;

/** A contract's generic tick subscriptions, by tick type. */
public class GenericTicks {
    /**
     * Keys of any type can be stored, but codes() and received() act only on GenericTickType keys;
     * ConcurrentHashMap rejects null keys.
     */
    private final Map<Object, TickSubscription> m_subscriptions = new ConcurrentHashMap<>();

    /** The subscription to the tick type; null while the contract has none. */
    public TickSubscription getSubscription(Object tickType) {
        return m_subscriptions.get(tickType);
    }

    public TickSubscription findSubscription(Object tickType) {
        return getSubscription(tickType);
    }

    /** The subscription to the tick type, made when the contract has none yet. */
    public TickSubscription subscribe(Object tickType) {
        // computeIfAbsent creates the subscription atomically, so two threads subscribing to the
        // same type get the same object.
        return m_subscriptions.computeIfAbsent(tickType, type -> new TickSubscription());
    }

    public GenericTicks getRegistry() {
        return this;
    }

    /** The codes of the subscribed tick types, separated by commas, as a quote request names them. */
    public String codes() {
        StringBuilder codes = new StringBuilder();
        // The map's iteration order is unspecified, so the codes "a" and "b" may come out as "a,b"
        // or as "b,a".
        for (Object type : m_subscriptions.keySet()) {
            if (type instanceof generictick.GenericTickType) {
                codes.append(codes.length() > 0 ? "," : "").append(((generictick.GenericTickType) type).getCode());
            }
        }
        return codes.toString();
    }

    /** Keeps a tick value that a quote answer carries ("code=value") and applies it to the contract's data. */
    public void received(jclient.MarketData data, String tick) {
        // Every key whose code followed by "=" starts the tick is applied, not only the first
        // match.
        for (Map.Entry<Object, TickSubscription> entry : m_subscriptions.entrySet()) {
            if (entry.getKey() instanceof generictick.GenericTickType && tick.startsWith(((generictick.GenericTickType) entry.getKey()).getCode() + "=")) {
                // The value is everything after the first '=': for "7=1.5" with the code "7" it is
                // "1.5".
                String value = tick.substring(tick.indexOf('=') + 1);
                entry.getValue().setTick(jccp.MarketDataType.TOP, new jclient.TickValue(value));
                ((generictick.GenericTickType) entry.getKey()).apply(data, value);
            }
        }
    }
}
