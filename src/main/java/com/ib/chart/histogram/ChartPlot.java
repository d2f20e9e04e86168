/*
 * Category plot of the histogram that also carries three display flags, fixed at construction.
 * HistogramRenderer reaches them by casting the chart's plot, reading useColors for the bar
 * colours and labels for the item labels. Because the flags cannot change later, different options
 * need a new plot.
 */
package com.ib.chart.histogram;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.CategoryDataset;

/**
 * Category plot of the scan histogram; keeps the display options that its renderer reads.
 */
class ChartPlot extends CategoryPlot {

	private final boolean m_useColors;
	private final boolean m_labels;
	private final boolean m_animate;

	ChartPlot(CategoryDataset dataset, CategoryAxis domainAxis, ValueAxis rangeAxis, CategoryItemRenderer renderer,
			boolean useColors, boolean labels, boolean animate) {
		super(dataset, domainAxis, rangeAxis, renderer);
		m_useColors = useColors;
		m_labels = labels;
		m_animate = animate;
	}

	boolean useColors() {
		return m_useColors;
	}

	boolean labels() {
		return m_labels;
	}

	boolean animate() {
		return m_animate;
	}
}
