/*
 * Combines three tests in one call: NaN fails the first, both infinities the second, the mark the
 * third.
 */
package numeric;

/** Checks of double values: a valid value is a finite number other than Double.MAX_VALUE, the "no value" mark. */
public final class DoubleUtils {
    private DoubleUtils() {
    }

    public static boolean isValid(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value) && value != Double.MAX_VALUE;
    }
}
