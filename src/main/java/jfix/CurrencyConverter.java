/*
 * Thread-safe map of rates by currency, with one shared default instance; setRate overwrites any
 * earlier rate for that currency.
 */
package jfix;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The exchange rates the server sent, by currency, into the account's base currency.
 */
public class CurrencyConverter {

    /**
     * Created eagerly and shared; other instances can still be made.
     */
    private static final CurrencyConverter DEFAULT = new CurrencyConverter();

    private final Map<String, Double> m_rates = new ConcurrentHashMap<>();

    public static CurrencyConverter getDefault() {
        return DEFAULT;
    }

    public void setRate(String currency, double rate) {
        m_rates.put(currency, rate);
    }

    /** The rate of the currency; NaN when none was sent. */
    public double getRate(String currency) {
        Double r = m_rates.get(currency);
        // NaN spreads through arithmetic, so an amount times a missing rate is NaN rather than 0;
        // a null currency throws from the map.
        return r == null ? Double.NaN : r;
    }
}
