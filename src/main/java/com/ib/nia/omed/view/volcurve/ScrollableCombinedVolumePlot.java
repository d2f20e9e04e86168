package com.ib.nia.omed.view.volcurve;

import com.ib.chart.plot.scroll.ScrollableCombinedRangeXYPlot;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;

/**
 * Combined XY plot composed of multiple different subplots, displayed at the same
 * time in the same area, with a shared axis.
 * @see VolumeCurvePlot
 */
class ScrollableCombinedVolumePlot extends ScrollableCombinedRangeXYPlot {
	/**
	 * Panel that receives this plot's subplot count and left offset on every outline draw.
	 */
	final VolatilityCurvePanel volumeChart;
	
	/**
	 * @param valuesDomainAxis Shared axis for this plot.
	 * @param volumeChart Volume chart panel to which this plot belongs
	 */
	ScrollableCombinedVolumePlot(VolatilityCurvePanel volumeChart, ValueAxis valuesDomainAxis){
		super(valuesDomainAxis);
		this.volumeChart = volumeChart;
	}
	
	@Override
	public void drawOutline(Graphics2D g2, Rectangle2D area) {
		// Runs on every repaint, so the chart panel receives the subplot count and left edge after
		// each layout change.
		super.drawOutline(g2, area);
		
		// Pass the subplot count and the left edge of the plot area to the chart panel.
		VolatilityCurvePanel.updateLeftOffsetOf(volumeChart, getSubplots().size(), (int) area.getMinX());
	}	
}
