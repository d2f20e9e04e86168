/*
 * Line-and-shape renderer set up for one financials entry type. Both of its series take the type's
 * paint and stay out of the legend. Series 0 uses the type's own stroke, and series 1 uses the
 * dashed plot stroke. The type also fixes an axis index, which is kept as the renderer index.
 */
package com.ib.chart.finsum;

import com.ib.chart.charting.plot.PlotStyles;

import feature.company.fundamentals.ui.FinancialSummaryStyles;

import jhmds.financials.CompanyFinancialsEntryType;

import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

/**
 * Draws one kind of company financials: the reported periods as a line with points, the periods not
 * yet closed (the second series) dashed.
 */
public class SeriesRenderer extends XYLineAndShapeRenderer {

    /**
     * Axis index that FinancialSummaryStyles assigns to the type; getRendererIndex returns it.
     */
    private final int m_rendererIndex;

    public SeriesRenderer(CompanyFinancialsEntryType type) {
        // Both lines and shapes are drawn.
        super(true, true);
        m_rendererIndex = FinancialSummaryStyles.getAxisIndex(type);
        // Only series 0 and 1 are configured here, so a third series would fall back to the
        // renderer's defaults.
        for (int series = 0; series < 2; series++) {
            setSeriesPaint(series, FinancialSummaryStyles.getPaint(type));
            setSeriesVisibleInLegend(series, false);
        }
        setSeriesStroke(0, FinancialSummaryStyles.getStroke(type));
        setSeriesStroke(1, PlotStyles.DASHED_STROKE);
    }

    public int getRendererIndex() {
        return m_rendererIndex;
    }
}
