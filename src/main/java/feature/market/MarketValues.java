/*
 * Holds only parsePercent, which never throws and turns any bad text into NaN.
 */
package feature.market;

/**
 * Reads market values the user types.
 */
public final class MarketValues {

    private MarketValues() {
    }

    /** The number in a percent text such as "12.5%" or "12.5"; NaN when it holds none. */
    public static double parsePercent(String text) {
        if (text == null) {
            return Double.NaN;
        }
        String number = text.trim();
        // Only one trailing % is removed, so "12%%" gives NaN, while " 12.5 % " is trimmed on both
        // sides of the sign and gives 12.5.
        if (number.endsWith("%")) {
            number = number.substring(0, number.length() - 1).trim();
        }
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
