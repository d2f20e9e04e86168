/*
 * Immutable holder read by AbstractSeriesChartPane.build, which puts the dataset and renderer on
 * the plot at index.
 */
package com.ib.nia.omed.view.seriesnav;

import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;

/** A dataset that a chart pane draws beside its main series, at its own index with its own renderer. */
public class SeriesEntry {
	private final int index;
	private final XYDataset dataset;
	private final XYItemRenderer renderer;

	public SeriesEntry(int index, XYDataset dataset, XYItemRenderer renderer) {
		// Index 0 holds the pane's main series, so an entry with index 0 replaces it.
		this.index = index;
		this.dataset = dataset;
		this.renderer = renderer;
	}

	public int getIndex() {
		return index;
	}

	public XYDataset getDataset() {
		return dataset;
	}

	public XYItemRenderer getRenderer() {
		return renderer;
	}
}
