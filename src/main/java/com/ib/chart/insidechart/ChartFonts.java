/*
 * Static holder, never instantiated, that gives the chart the scanner font type's font for labels
 * and its smaller font for ticks.
 */
package com.ib.chart.insidechart;

import feature.font.FontType;

import java.awt.Font;

/** The fonts of the inside chart: those of the scanner table beside it. */
final class ChartFonts {

    private ChartFonts() {
    }

    static Font labelFont() {
        return FontType.MOSAIC_SCANNER.font();
    }

    static Font tickFont() {
        return FontType.MOSAIC_SCANNER.smallerFont();
    }
}
