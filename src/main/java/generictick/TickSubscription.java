/*
 * Keeps one latest value per market data type for a single generic tick.
 */
package generictick;

import java.util.EnumMap;
import java.util.Map;

import jccp.MarketDataType;

import jclient.TickValue;

/**
 * A contract's subscription to one generic tick, holding the last value received for each market
 * data type.
 */
public class TickSubscription {

    /**
     * EnumMap holds at most one entry per type. setTick replaces the previous value, and getTick
     * returns null for a type that has never been set.
     */
    private final Map<MarketDataType, TickValue> m_ticks = new EnumMap<>(MarketDataType.class);

    public TickValue getTick(MarketDataType type) {
        return m_ticks.get(type);
    }

    public void setTick(MarketDataType type, TickValue value) {
        m_ticks.put(type, value);
    }
}
