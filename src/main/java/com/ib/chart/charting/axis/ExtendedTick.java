/*
 * Extends JFreeChart's ValueTick with two mutable flags that a renderer sets while laying out
 * labels. It also orders ticks by value, so they can be sorted along the axis.
 */
package com.ib.chart.charting.axis;

import org.jfree.chart.axis.TickType;
import org.jfree.chart.axis.ValueTick;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

/** A tick that remembers whether its label found room, and whether its mark is drawn. */
public class ExtendedTick extends ValueTick implements Comparable<ExtendedTick> {

    /**
     * labelDrawn starts false and markVisible starts true, so a new tick's mark shows until it is
     * hidden.
     */
    private boolean labelDrawn;
    private boolean markVisible = true;

    public ExtendedTick(TickType type, double value, String label, TextAnchor textAnchor, TextAnchor rotationAnchor, double angle) {
        super(type, value, label, textAnchor, rotationAnchor, angle);
    }

    /** A tick with its label anchored to face the axis on the given edge. */
    public static ExtendedTick create(TickType type, double value, String label, RectangleEdge edge) {
        // The anchor sits on the label's side that faces the axis, so the text extends away from
        // it; on the BOTTOM edge, for example, the label's top centre touches the anchor point.
        // Any edge other than TOP, BOTTOM or LEFT, including null, is treated as RIGHT.
        TextAnchor anchor;
        if (edge == RectangleEdge.TOP) {
            anchor = TextAnchor.BOTTOM_CENTER;
        } else if (edge == RectangleEdge.BOTTOM) {
            anchor = TextAnchor.TOP_CENTER;
        } else if (edge == RectangleEdge.LEFT) {
            anchor = TextAnchor.CENTER_RIGHT;
        } else {
            anchor = TextAnchor.CENTER_LEFT;
        }
        return new ExtendedTick(type, value, label, anchor, anchor, 0.0);
    }

    @Override
    public int compareTo(ExtendedTick other) {
        // Ticks with equal values compare as equal.
        return Double.compare(getValue(), other.getValue());
    }

    public boolean isLabelDrawn() {
        return labelDrawn;
    }

    public void setLabelDrawn(boolean labelDrawn) {
        this.labelDrawn = labelDrawn;
    }

    public boolean isMarkVisible() {
        return markVisible;
    }

    public void setMarkVisible(boolean markVisible) {
        this.markVisible = markVisible;
    }
}
