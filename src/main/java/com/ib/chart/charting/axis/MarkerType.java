/*
 * Each constant fixes whether its label is drawn with a callout fin. DATA_TYPES also fixes the
 * order in which quote prices are drawn, so later ones paint over earlier ones.
 */
package com.ib.chart.charting.axis;

/** The kinds of marker drawn on a price axis; the last price is drawn as a callout. */
public enum MarkerType {
    LAST(true), BID_ASK(false), CLOSE(false), CURSOR(false), DATA_AT_CURSOR(false);

    /** The kinds that mark prices of the contract's quote. */
    public static final MarkerType[] DATA_TYPES = { LAST, BID_ASK, CLOSE };

    private final boolean m_drawTriangle;

    MarkerType(boolean drawTriangle) {
        m_drawTriangle = drawTriangle;
    }

    public boolean drawTriangle() {
        return m_drawTriangle;
    }
}
