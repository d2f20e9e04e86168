/*
 * Uninstantiable holder of shared nested types; only the WindowType enum lives here.
 */
package twslaunch.trader.common;

public final class BaseUICommon {
    private BaseUICommon() {
    }

    /** How a popup window shows: a full window, or a tooltip with no frame or focus. */
    public enum WindowType {
        NORMAL, TOOLTIP_ONLY
    }
}
