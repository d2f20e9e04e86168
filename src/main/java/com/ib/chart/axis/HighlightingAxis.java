/*
 * Extends a number axis with coloured highlight labels for chosen data values, drawn after the
 * normal ticks. Each value is formatted when it is added, using the highlight format in effect at
 * that moment, and is kept in insertion order. On each draw, a label is built per value; on left
 * and right edges the labels are sorted, reversed and passed to TickLabelSpacer so that none
 * overlap within the data area's vertical extent. reserveSpace widens left and right edges to fit
 * the widest highlight label, using a width that only grows until the font or highlight format
 * changes.
 */
package com.ib.chart.axis;

import com.ib.jolt.util.DontObfuscate;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.ui.RectangleEdge;

/**
 * A {@link ConstrainedRangeNumberAxis constrained-range} axis that
 * adds highlight labels for a set of data values.
 */
@DontObfuscate
public class HighlightingAxis extends ConstrainedRangeNumberAxis {

    /**
     * The default format takes its precision from a ScaledTickUnitSupplier, which registers a
     * change listener on this axis when it is constructed.
     */
    private final NumberFormat defaultFormat = new TickUnitNumberFormat(new ScaledTickUnitSupplier(this));
    /**
     * Duplicates are kept, and each added tick yields its own label.
     */
    private final Collection<ColoredTick<Double>> dataTicks = new LinkedList<>();
    private NumberFormat highlightFormat = defaultFormat;
    private double maxHighlightWidth;
    private boolean highlightVisible = true;

    @Override
    public AxisSpace reserveSpace(Graphics2D g2, Plot plot, Rectangle2D plotArea, RectangleEdge edge, AxisSpace space) {
        AxisSpace ret = super.reserveSpace(g2, plot, plotArea, edge, space);
        // Highlight width only matters for left and right axes whose labels run horizontally;
        // vertical tick labels and top or bottom edges keep the inherited space.
        if (RectangleEdge.isLeftOrRight(edge) && !isVerticalTickLabels() && highlightVisible) {
            updateMaxHighlightWidth(g2, plotArea, edge);
            // Guarantees the edge is at least as wide as the widest highlight label; it never
            // shrinks space that the parent already reserved.
            ret.ensureAtLeast(maxHighlightWidth, edge);
        }
        return ret;
    }

    @Override
    public AxisState draw(Graphics2D g2, double cursor, Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge, PlotRenderingInfo plotState) {
        // The standard axis is drawn first, so highlight labels are painted over its ticks.
        AxisState ret = super.draw(g2, cursor, plotArea, dataArea, edge, plotState);

        if (!highlightVisible)
            return ret;

        g2.setFont(getTickLabelFont());
        for (TickLabel label : refreshHighlightTickLabels(g2, cursor, dataArea, edge))
            Axes.drawHighlightLabel(g2, dataArea, edge, label);
        return ret;
    }

    private List<TickLabel> refreshHighlightTickLabels(Graphics2D g2, double cursor, Rectangle2D dataArea, RectangleEdge edge) {
        List<TickLabel> labels = new ArrayList<>(dataTicks.size());
        for (ColoredTick<Double> tick : dataTicks) {
            // Values for which createTickLabel returns null produce no label.
            TickLabel label = Axes.createTickLabel(this, g2, cursor, dataArea, edge, tick, Axes.textAnchor(edge));
            if (label != null)
                labels.add(label);
        }

        if (RectangleEdge.isLeftOrRight(edge)) {
            Collections.sort(labels);
            Collections.reverse(labels);
            // The spacer keeps the sorted order and clamps labels to whole pixels inside the data
            // area. For example, minY 10.4 and maxY 300.7 give a top of 11 and a bottom of 300.
            new TickLabelSpacer(labels, (int)Math.ceil(dataArea.getMinY()), (int)Math.floor(dataArea.getMaxY())).spaceLabels();
        }
        return labels;
    }

    /** Returns the number format that is only used for highlight ticks. */
    public NumberFormat getHighlightFormat() {
        return highlightFormat;
    }

    /** Sets the number format that is only used for highlight ticks to {@code format}, or to the default if it is {@code null}. */
    public void setHighlightFormat(NumberFormat format) {
        // Only ticks added after this call use the new format; existing labels keep their text.
        highlightFormat = format != null ? format : defaultFormat;
        resetMaxHighlightWidth();
    }

    @Override
    public void setTickLabelFont(Font font) {
        super.setTickLabelFont(font);
        // The font changes label sizes, so the cached width is reset and rebuilt on the next
        // reserveSpace.
        resetMaxHighlightWidth();
    }

    /** Clear all highlight values. */
    public void clearDataTicks() {
        dataTicks.clear();
    }

    /** Add a highlight. */
    public void addDataTick(ColoredTick<Double> dataTick) {
        dataTicks.add(dataTick);
    }

    /**
     * NaN values are ignored. The label text is fixed here, using the current highlight format.
     */
    public void addDataTick(double value, Paint labelGradient, Color labelTextColor) {
        if (!Double.isNaN(value))
            addDataTick(new ColoredTick<>(value, getHighlightFormat().format(value), labelGradient, labelTextColor));
    }

    /**
     * If visible show highlight values.
     */
    public void setHighlightVisible(boolean visible) {
        // This flag controls both the extra space reserved in reserveSpace and the drawing of the
        // labels in draw.
        this.highlightVisible = visible;
    }

    /** Returns {@code true} if highlight values are shown. */
    public boolean isHighlightVisible() {
        return highlightVisible;
    }

    private void updateMaxHighlightWidth(Graphics2D g2, Rectangle2D plotArea, RectangleEdge edge) {
        // Passes cursor 0 and the plot area because only label widths are needed, not positions.
        List<TickLabel> labels = refreshHighlightTickLabels(g2, 0, plotArea, edge);
        if (!labels.isEmpty()) {
            List<NumberTick> ticks = new ArrayList<>();
            for (TickLabel label : labels) {
                // Each label is wrapped as a NumberTick with angle 0 so that the inherited
                // findMaximumTickLabelWidth can measure its text.
                ticks.add(new NumberTick(label.screenValue(), label.tick().getLabel(),
                    label.anchor(), label.anchor(), 0));
            }
            // Running maximum: across several layouts, the reserved width can only increase until
            // resetMaxHighlightWidth sets it back to zero.
            maxHighlightWidth = Math.max(findMaximumTickLabelWidth(ticks, g2, plotArea, false), maxHighlightWidth);
        }
    }

    private void resetMaxHighlightWidth() {
        maxHighlightWidth = 0.0;
    }
}
