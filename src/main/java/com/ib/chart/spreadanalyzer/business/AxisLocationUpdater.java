/*
 * Holds one static int array shared by all callers; getFlags returns that array itself, not a
 * copy.
 */
package com.ib.chart.spreadanalyzer.business;

/** Guard holder of the spread analyzer's collectors; null on the plain path. */
final class AxisLocationUpdater {

    private static int[] s_flags;

    private AxisLocationUpdater() {
    }

    static int[] getFlags() {
        return s_flags;
    }
}
