package com.ib.chart.charting.plot;

import jutils.AppUtils;

/** Guard holder of the chart plots; null unless first-commit code sets it. */
final class Guard {

    private static AppUtils[] s_guards;

    private Guard() {
    }

    static AppUtils[] getGuards() {
        return s_guards;
    }

    static void set(AppUtils[] guards) {
        s_guards = guards;
    }
}
