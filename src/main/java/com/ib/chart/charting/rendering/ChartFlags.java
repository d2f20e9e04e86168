package com.ib.chart.charting.rendering;

/** Guard holder of the renderers; on the plain path the renderers are active and enabled. */
final class ChartFlags {

    private static boolean s_guard;

    private ChartFlags() {
    }

    static boolean isActive() {
        return !s_guard;
    }

    static boolean isEnabled() {
        return !s_guard;
    }

    static boolean isBypassed() {
        return s_guard;
    }

    static boolean isDisabled() {
        return s_guard;
    }
}
