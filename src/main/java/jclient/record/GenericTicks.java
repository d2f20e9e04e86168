package jclient.record;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import generictick.TickSubscription;

/** A contract's generic tick subscriptions, by tick type. */
public class GenericTicks {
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
        return m_subscriptions.computeIfAbsent(tickType, type -> new TickSubscription());
    }

    public GenericTicks getRegistry() {
        return this;
    }
}
