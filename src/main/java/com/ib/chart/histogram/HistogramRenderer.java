/*
 * Stacked bar renderer for the histogram that reads its display options from the chart's current
 * plot, which must be a ChartPlot or the cast fails. Even rows are painted fully transparent, and
 * odd rows carry the visible counts and their item labels.
 */
package com.ib.chart.histogram;

import java.awt.Color;
import java.awt.Paint;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;

/**
 * Stacked bars of the scan histogram: the even rows hold the bin keys and stay clear, the odd
 * rows hold the counts, coloured from red to green across the bins or gray.
 */
class HistogramRenderer extends StackedBarRenderer {

	private final JFreeChart m_chart;

	HistogramRenderer(JFreeChart chart) {
		m_chart = chart;
		setBarPainter(new StandardBarPainter());
		setShadowVisible(false);
		setDrawBarOutline(false);
		setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		setBaseItemLabelPaint(HistogramChart.getWhiteColor());
	}

	private ChartPlot plot() {
		return (ChartPlot) m_chart.getPlot();
	}

	@Override
	public boolean isItemLabelVisible(int row, int column) {
		// Labels show only on odd rows, and only while the plot's labels flag is set.
		return plot().labels() && row % 2 == 1;
	}

	@Override
	public Paint getItemPaint(int row, int column) {
		if (row % 2 == 0) {
			// Fully transparent, so even rows take up height in the stack without being seen.
			return new Color(0, 0, 0, 0);
		}
		if (!plot().useColors()) {
			return HistogramChart.getGrayColor();
		}
		// Hue runs from 0 at the first column to 0.33 at the last; with 5 columns, column 2 gets
		// 0.33 * 2 / 4 = 0.165. The max of 1 avoids dividing by zero when there is a single
		// column.
		int columns = Math.max(1, plot().getDataset().getColumnCount() - 1);
		float hue = 0.33f * column / columns;
		return Color.getHSBColor(hue, 0.8f, 0.9f);
	}
}
