/*
 * Passes the pattern to DecimalFormatter, which pairs it with US symbols.
 */
package jutils;

/** A number format given by its pattern, with US symbols. */
public class PatternNumberFormat extends DecimalFormatter {
    public PatternNumberFormat(String pattern) {
        super(pattern);
    }
}
