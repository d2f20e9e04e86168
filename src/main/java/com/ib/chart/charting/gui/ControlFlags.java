package com.ib.chart.charting.gui;

/** Guard holder of the chart menus; on the plain path primaryState() is 0 and secondaryState() 1. */
final class ControlFlags {

    private static int s_guard;

    private ControlFlags() {
    }

    static int primaryState() {
        return s_guard;
    }

    static int secondaryState() {
        return 1 - s_guard;
    }
}
