/*
 * Collects the ranges labels took during one draw and turns them into a TickLabelSpace for placing
 * tick labels. The owner calls clear at the start of each draw, then setRange for each label, then
 * toTickLabelSpace.
 */
package com.ib.chart.data;

import java.util.ArrayList;
import java.util.List;

import org.jfree.data.Range;

/**
 * The stretches of an axis that its crosshair and axis labels took in the current draw; tick
 * labels are then drawn only where they don't overlap them.
 */
public class CrosshairData {

    private final List<Range> ranges = new ArrayList<>();

    /** Forgets the stretches of the last draw. */
    public void clear() {
        ranges.clear();
    }

    /** Adds a stretch taken by a label. */
    public void setRange(Range range) {
        // Appends rather than replaces, so one draw can reserve several stretches, and a repeated
        // range is stored twice.
        ranges.add(range);
    }

    /** The label space of the plot's stretch, with the taken stretches in it reserved. */
    public TickLabelSpace toTickLabelSpace(Range plot) {
        TickLabelSpace space = new TickLabelSpace();
        for (Range r : ranges) {
            // A null plot range reserves every stretch; otherwise only the overlapping ones are
            // kept, so for plot [0, 100], [90, 110] is reserved and [120, 130] is not.
            if (plot == null || r.intersects(plot.getLowerBound(), plot.getUpperBound())) {
                space.reserve(r);
            }
        }
        return space;
    }
}
