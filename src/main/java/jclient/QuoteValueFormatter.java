/*
 * Turns one column value of a TopView into text with fixed decimals taken from the contract's
 * price digits, after scaling by a multiplier. A missing view or a NaN value gives an empty
 * string.
 */
package jclient;

import java.util.Locale;

import jclient.record.KeepAlivePreference;

import portfolio.xml.GreekFormatters;

/** Formats the values of a quote row's top view to the price digits of its contract; an unknown value is blank. */
public class QuoteValueFormatter {
    private final MarketData m_data;

    public QuoteValueFormatter(MarketData data) {
        m_data = data;
    }

    /** The formatter of the values that the data preference shows: the same digits. */
    public QuoteValueFormatter forPreference(KeepAlivePreference preference) {
        return this;
    }

    /** The option's value of the column, to the option's digits. */
    public String format(OptionContract option, TopView view, int column) {
        // Builds a formatter on the option itself, so the option's digits apply rather than
        // m_data's, with a multiplier of 1.
        return new QuoteValueFormatter(option).format(view, column, 1.0, GreekFormatters.DisplayMode.DEFAULT);
    }

    /** The value of the column times the multiplier. */
    public String format(TopView view, int column, double multiplier, GreekFormatters.DisplayMode mode) {
        double value = view == null ? Double.NaN : view.value(column);
        if (Double.isNaN(value)) {
            return "";
        }
        // Without market data two decimals are used; e.g. digits 4, value 1.5 and multiplier 100
        // give "150.0000".
        int digits = m_data == null ? 2 : m_data.getPriceDigits();
        return String.format(Locale.US, "%." + digits + "f", value * multiplier);
    }
}
