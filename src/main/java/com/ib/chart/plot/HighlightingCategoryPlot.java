/*
 * Category plot whose range axes must be HighlightingAxis instances, used to mark one category's
 * values on those axes. Each draw first clears every range axis's data ticks, then asks the
 * supplier for the current category key. For each dataset it adds one colored tick per series
 * value at that key to the dataset's range axis. Each tick is labelled with the axis highlight
 * format, filled with the plot background and written in the series paint. Equality is by
 * identity.
 */
package com.ib.chart.plot;

import com.ib.chart.axis.ColoredTick;
import com.ib.chart.axis.HighlightingAxis;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Supplier;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.List;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.CategoryDataset;

@DontObfuscate
public class HighlightingCategoryPlot extends CategoryPlot {

    /**
     * Queried once per draw; a null key leaves every axis without data ticks.
     */
    private final Supplier<Comparable<?>> highlightKeySupplier;

    public HighlightingCategoryPlot(Supplier<Comparable<?>> highlightKeySupplier) {
        this.highlightKeySupplier = highlightKeySupplier;
    }

    @Override
    public List getCategories() {

        List currentCategories = super.getCategories();

        // the marker is always set once HighlightingXYPlot is initialized
        if(HighlightingXYPlot.getInitMarker() != null)
            if (currentCategories == null) {
                // An empty list replaces null so callers can iterate without a null check.
                currentCategories = Collections.emptyList();
            }
        return currentCategories;
    }

    @Override
    public void setRangeAxis(int index, ValueAxis axis, boolean notify) {
        // Any axis that is not a HighlightingAxis fails here with a ClassCastException, so the
        // getters below can cast safely; a null axis passes the cast.
        super.setRangeAxis(index, (HighlightingAxis) axis, notify);
    }

    @Override
    public HighlightingAxis getRangeAxis() {
        return (HighlightingAxis) super.getRangeAxis();
    }

    @Override
    public HighlightingAxis getRangeAxis(int index) {
        return (HighlightingAxis) super.getRangeAxis(index);
    }

    @Override
    public HighlightingAxis getRangeAxisForDataset(int index) {
        return (HighlightingAxis) super.getRangeAxisForDataset(index);
    }

    @Override
    public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor, PlotState parentState, PlotRenderingInfo state) {

        // refresh the data ticks before the plot and its axes are drawn
        updateDataTicks();
        super.draw(g2, area, anchor, parentState, state);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity comparison, paired with the identity hash below, so two plots with equal
        // settings are still distinct keys.
        return obj == this;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    private void addRangeHighlight(final Comparable<?> highlightKey, CategoryDataset dataset, HighlightingAxis rangeAxis) {

        if (highlightKey != null && dataset != null && rangeAxis != null) {
            Paint backgroundFill = getBackgroundPaint();

            CategoryItemRenderer renderer = getRendererForDataset(dataset);

            // Gives -1 when the key is not a column of this dataset; every value is then treated
            // as null and no tick is added.
            int column = dataset.getColumnIndex(highlightKey);

            for (int i = 0, count = dataset.getRowCount(); i < count; i++) {
                Number value = column < 0 ? null : dataset.getValue(i, column);
                if (value != null) {
                    // The series paint must be a Color, or this cast throws.
                    Color textPaint = (Color)renderer.getSeriesPaint(i);
                    String label = rangeAxis.getHighlightFormat().format(value);
                    rangeAxis.addDataTick(new ColoredTick<Double>(value.doubleValue(), label, backgroundFill, textPaint));
                }
            }
        }
    }

    private void updateDataTicks() {

        Comparable<?> highlightKey = highlightKeySupplier.get();

        // Clearing every axis first keeps ticks from an earlier key or a removed dataset from
        // surviving into this draw.
        for (int i = 0, count = getRangeAxisCount(); i < count; i++) {
            getRangeAxis(i).clearDataTicks();
        }

        for (int i = 0, count = getDatasetCount(); i < count; i++) {
            // Ticks go to the axis mapped to the dataset, so with two datasets on axes 0 and 1,
            // each axis shows only its own dataset's values.
            addRangeHighlight(highlightKey, getDataset(i), getRangeAxisForDataset(i));
        }
    }

}
