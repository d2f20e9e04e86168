/*
 * Package-private helpers that write currency amount maps into a caller's StringBuilder.
 * appendDividendsAndInterest passes a "first" flag through two calls of append, so ", " is written
 * only between sections and never before the first one.
 */
package portfolio.xml;

import java.text.NumberFormat;
import java.util.Map;
import java.util.TreeMap;

import com.ib.jolt.ref.interest.Currency;

/**
 * The dividend and interest amounts of a portfolio as text, per currency.
 */
final class ValueFormatter {

    private ValueFormatter() {
    }

    /**
     * Appends "Dividends: x CUR ..." and "Interest: y CUR ..." (each only when given and not empty),
     * separated by ", "; with prefixSeparator the first one is separated from text already there.
     */
    static void appendDividendsAndInterest(boolean prefixSeparator, StringBuilder sb, Map<Currency, Double> dividends,
            Map<Currency, Double> interest, NumberFormat format) {
        // An empty builder also counts as first, so no leading ", " is written even when
        // prefixSeparator is true.
        boolean first = !prefixSeparator || sb.length() == 0;
        first = append(sb, first, "Dividends: ", dividends, format);
        append(sb, first, "Interest: ", interest, format);
    }

    private static boolean append(StringBuilder sb, boolean first, String label, Map<Currency, Double> amounts, NumberFormat format) {
        if (amounts == null || amounts.isEmpty()) {
            return first;
        }
        sb.append(first ? "" : ", ").append(label);
        String separator = "";
        // The TreeMap copy orders entries by Currency's natural ordering, so the output does not
        // depend on the iteration order of the input map.
        for (Map.Entry<Currency, Double> e : new TreeMap<>(amounts).entrySet()) {
            sb.append(separator).append(format.format(e.getValue())).append(' ').append(e.getKey());
            separator = " ";
        }
        // Returning false once anything was written makes the next section start with ", ".
        return false;
    }
}
