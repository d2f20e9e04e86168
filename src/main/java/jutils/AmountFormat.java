/*
 * Builds decimal formats for money amounts; getDefaultFormat gives two fixed decimals with
 * grouping.
 */
package jutils;

/** The format of money amounts: grouped, with US symbols. */
public class AmountFormat extends DecimalFormatter {
    public AmountFormat(String pattern) {
        super(pattern);
    }

    /** Two decimals, grouped: "1,234.50". */
    public static AmountFormat getDefaultFormat() {
        // Returns a new instance on each call, so callers can change their copy without affecting
        // others.
        return new AmountFormat("#,##0.00");
    }
}
