package com.ib.chart.charting.rendering;

/** Guard holder of the renderers; every flag reads false on the plain path. */
final class ChartFlags {

    private static boolean s_guard;

    private ChartFlags() {
    }

    static boolean isActive() {
        return s_guard;
    }

    static boolean isEnabled() {
        return s_guard;
    }

    static boolean isBypassed() {
        return s_guard;
    }

    static boolean isDisabled() {
        return s_guard;
    }
}
