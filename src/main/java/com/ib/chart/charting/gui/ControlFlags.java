/*
 * Exposes two static int states through package-private getters. Nothing in the class assigns
 * them, so both read 0.
 */
package com.ib.chart.charting.gui;

/** Guard holder of the chart menus; both states read 0 on the plain path. */
final class ControlFlags {

    private static int s_primary;
    private static int s_secondary;

    private ControlFlags() {
    }

    static int primaryState() {
        return s_primary;
    }

    static int secondaryState() {
        return s_secondary;
    }
}
