/*
 * Holds one static boolean that both package-private accessors return, so the two flags always
 * read the same value.
 */
package com.ib.chart.charting.rendering;

/** Guard holder of the renderers; both flags read false on the plain path. */
final class RenderFlags {

    private static boolean s_guard;

    private RenderFlags() {
    }

    static boolean primary() {
        return s_guard;
    }

    static boolean secondary() {
        return s_guard;
    }
}
