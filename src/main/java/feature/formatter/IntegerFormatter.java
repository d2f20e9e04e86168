/*
 * Holds one shared US-locale integer format, which groups thousands with commas, so 1234567 shows
 * as 1,234,567.
 */
package feature.formatter;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The format of whole numbers the user types, with grouping.
 */
public final class IntegerFormatter {

    public static final NumberFormat FORMAT = NumberFormat.getIntegerInstance(Locale.US);

    private IntegerFormatter() {
    }
}
