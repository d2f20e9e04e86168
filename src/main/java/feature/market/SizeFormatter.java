/*
 * A new US-locale DecimalFormat is built on every call, so the output always uses a point for
 * decimals and a comma for groups, whatever the default locale.
 */
package feature.market;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats a size for display: whole sizes without decimals, fractional ones with up to four, and
 * with thousands grouping when asked.
 */
public final class SizeFormatter {

    private SizeFormatter() {
    }

    public static String format(Object mode, double size, Object multiplier, boolean grouping, Object options) {
        // NaN and Double.MAX_VALUE give an empty string. With grouping, 1234.56789 gives
        // "1,234.5679", and 12.0 gives "12".
        if (Double.isNaN(size) || size == Double.MAX_VALUE) {
            return "";
        }
        DecimalFormat format = new DecimalFormat(grouping ? "#,##0.####" : "0.####", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(size);
    }
}
