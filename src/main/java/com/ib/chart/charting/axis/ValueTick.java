/*
 * Extends JFreeChart's NumberTick with a colour, so an axis can draw each tick in its own colour.
 * The colour is set once in the constructor and read back through getColor.
 */
package com.ib.chart.charting.axis;

import java.awt.Color;

import org.jfree.chart.axis.NumberTick;
import org.jfree.ui.TextAnchor;

/** A number tick drawn in its own colour. */
public class ValueTick extends NumberTick {

    /**
     * A shared zero-length array for when there are no ticks; since it holds no elements, sharing
     * it is harmless.
     */
    public static final ValueTick[] EMPTY = new ValueTick[0];

    private final Color color;

    public ValueTick(double value, String text, TextAnchor textAnchor, TextAnchor rotationAnchor, double angle, Color color) {
        super(value, text, textAnchor, rotationAnchor, angle);
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
