/*
 * A range axis for one kind of company financials. Its label width is at least the width of a
 * template string, and drawOutset marks the series' last value there. updateValue stores the
 * contract used to format that value and fires a change event, so the chart redraws.
 */
package com.ib.chart.finsum;

import com.ib.chart.charting.gui.PriceFormat;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import jclient.MarketData;

import jhmds.financials.CompanyFinancialsEntryType;

import org.jfree.chart.axis.TickUnit;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

/**
 * The value axis of one kind of company financials. Its labels take the width of a format
 * template, so that the plot does not move as the values change; the price axis marks the last
 * price in its outset.
 */
public class FinancialAxis extends FinancialsRangeAxis {

    private final CompanyFinancialsEntryType m_entryType;
    /**
     * Empty by default, so until a format is set the template adds only the tick label insets.
     */
    private String m_labelFormat = "";
    private MarketData m_data;

    public FinancialAxis(CompanyFinancialsEntryType entryType) {
        m_entryType = entryType;
    }

    public CompanyFinancialsEntryType getEntryType() {
        return m_entryType;
    }

    /** A template of the widest label, such as "999111". */
    public void setLabelFormat(String format) {
        m_labelFormat = format;
    }

    /** The contract whose prices the axis shows. */
    public void updateValue(MarketData data) {
        m_data = data;
        fireChangeEvent();
    }

    @Override
    protected double estimateMaximumTickLabelWidth(Graphics2D g2, TickUnit unit) {
        double width = super.estimateMaximumTickLabelWidth(g2, unit);
        // With a template "999111" that measures 36 px and insets of 4 px each side, labels get at
        // least 44 px even when the current values are narrower.
        return Math.max(width, g2.getFontMetrics(getTickLabelFont()).stringWidth(m_labelFormat) + getTickLabelInsets().getLeft() + getTickLabelInsets().getRight());
    }

    @Override
    public void drawOutset(Graphics2D g2, double cursor, Rectangle2D dataArea, RectangleEdge edge) {
        XYPlot plot = getPlot() instanceof XYPlot ? (XYPlot) getPlot() : null;
        // Finds the dataset at the same index as this axis within the plot; an axis not on an
        // XYPlot, or not found, draws nothing.
        int index = plot == null ? -1 : plot.getRangeAxisIndex(this);
        XYDataset dataset = index < 0 ? null : plot.getDataset(index);
        if (dataset == null || dataset.getSeriesCount() == 0 || dataset.getItemCount(0) == 0) {
            return;
        }
        // Only the first series' last item is marked.
        double last = dataset.getYValue(0, dataset.getItemCount(0) - 1);
        // A last value outside the axis range is skipped rather than drawn past the data area.
        if (!getRange().contains(last)) {
            return;
        }
        String text = new PriceFormat(m_data).format(last);
        g2.setFont(getTickLabelFont());
        float y = (float) valueToJava2D(last, dataArea, edge);
        int width = g2.getFontMetrics().stringWidth(text);
        int height = g2.getFontMetrics().getHeight();
        g2.setPaint(getTickLabelPaint());
        // A box 4 px wider than the text, centred on the value: for a 14 px line at y = 100 it
        // spans y = 93 to 107.
        g2.fill(new Rectangle2D.Double(cursor, y - height / 2.0, width + 4, height));
        g2.setPaint(Color.BLACK);
        // The 2 px offset centres the text in the box, and adding ascent minus half the height
        // puts the text's vertical middle on the value's y.
        g2.drawString(text, (float) cursor + 2, y + g2.getFontMetrics().getAscent() - height / 2f);
    }
}
