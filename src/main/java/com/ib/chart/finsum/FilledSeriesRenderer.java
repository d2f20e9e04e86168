/*
 * Draws one kind of company financials as a line over a filled band. The band fades from the
 * kind's colour to black. updateFillArea rebuilds the gradient only when the data area's
 * whole-pixel bounds change, comparing them against currentBounds.
 */
package com.ib.chart.finsum;

import feature.company.fundamentals.ui.FinancialSummaryStyles;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import jhmds.financials.CompanyFinancialsEntryType;

import org.jfree.chart.renderer.xy.DeviationRenderer;

public class FilledSeriesRenderer extends DeviationRenderer {

    /**
     * The fade starts at height / 1.3, about 77% down; for a 130 px tall area the gradient runs
     * from y=100 to y=130.
     */
    private static final float HEIGHT_DIVISOR = 1.3f;

    private final Color color;
    private final int axisIndex;

    /**
     * Kept across calls to spot unchanged bounds; both are integer Rectangles, so sub-pixel size
     * changes do not trigger a rebuild.
     */
    private final Rectangle currentBounds = new Rectangle();
    private final Rectangle newBounds = new Rectangle();

    public int getAxisIndex() { return axisIndex; }

    /**
     * Stroke, paint, colour and axis all come from the style of the given financials type.
     */
    public FilledSeriesRenderer(final CompanyFinancialsEntryType type) {
        // Lines drawn, shapes not; DeviationRenderer supplies the filled band.
        super(true, false);
        setSeriesStroke(0, FinancialSummaryStyles.getStroke(type));
        setSeriesPaint(0, FinancialSummaryStyles.getPaint(type));
        // The cast assumes the style's paint for this type is a plain Color; the gradient needs
        // one to fade from.
        color = (Color) FinancialSummaryStyles.getPaint(type);
        axisIndex = FinancialSummaryStyles.getAxisIndex(type);
    }

    /**
     * Returning false for every series keeps these renderers out of the legend.
     */
    @Override
    public boolean isSeriesVisibleInLegend(int series) {
        return false;
    }

    public void updateFillArea( Rectangle2D r) {
        // only rebuild the gradient when the data area has changed
        newBounds.setRect(r);
        // Skips rebuilding while the size is unchanged, since drawAxes calls this on every
        // repaint.
        if (currentBounds.equals(newBounds) ) return;
        // Stored before the paint is set, so the next call with the same bounds returns early.
        currentBounds.setRect(newBounds);
        // Both x coordinates are 0, so the gradient is vertical and spans the whole width; the
        // false argument sets the paint without firing a change event.
        setSeriesFillPaint(0, new GradientPaint(0,currentBounds.height / HEIGHT_DIVISOR,color,0,currentBounds.height, Color.BLACK), false);
    }

}
