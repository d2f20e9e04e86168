/*
 * Holds the display modes for greeks; DEFAULT is the only one.
 */
package portfolio.xml;

/**
 * How the greeks of a position are shown.
 */
public final class GreekFormatters {

    private GreekFormatters() {
    }

    /** The form a greek value is formatted in. */
    public enum DisplayMode {
        DEFAULT
    }
}
