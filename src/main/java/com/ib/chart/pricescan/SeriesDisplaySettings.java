/*
 * Immutable pair of the stroke and colour a series is drawn with. Both are fixed at construction
 * as the caller passed them, and neither is checked for null.
 */
package com.ib.chart.pricescan;

import com.ib.jolt.util.DontObfuscate;

import java.awt.Color;
import java.awt.Stroke;

/** How a price scan series is drawn: its stroke and colour. */
@DontObfuscate
public final class SeriesDisplaySettings {
    private final Stroke stroke;
    private final Color color;

    public SeriesDisplaySettings(Stroke stroke, Color color) {
        this.stroke = stroke;
        this.color = color;
    }

    public Stroke getStroke() {
        return stroke;
    }

    public Color getColor() {
        return color;
    }
}
