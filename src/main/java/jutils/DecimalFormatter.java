/*
 * Builds a DecimalFormat from the given pattern but with US symbols, so its separators never
 * follow the default locale.
 */
package jutils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** A decimal format with US symbols, so that numbers read and write the same on every machine. */
public class DecimalFormatter extends DecimalFormat {
    public DecimalFormatter(String pattern) {
        super(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }
}
