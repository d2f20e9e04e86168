/*
 * Keeps model prices in a concurrent map keyed by any option object, and one implied volatility in
 * a volatile field, so readers on other threads see the latest write.
 */
package jclient.record;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The option values that a record carries: model prices by option, and its own implied volatility. */
public class OptionData {
    private final Map<Object, Double> m_values = new ConcurrentHashMap<>();
    private volatile double m_impliedVolatility = Double.NaN;

    /** The model price of an option; NaN while none came. */
    public Double getValue(Object optionKey) {
        // A null key is answered with NaN without touching the map.
        Double value = optionKey == null ? null : m_values.get(optionKey);
        return value == null ? Double.valueOf(Double.NaN) : value;
    }

    public void setValue(Object optionKey, double value) {
        // ConcurrentHashMap throws NullPointerException for a null key.
        m_values.put(optionKey, value);
    }

    public double getImpliedVolatility() {
        return m_impliedVolatility;
    }

    public void setImpliedVolatility(double volatility) {
        m_impliedVolatility = volatility;
    }
}
