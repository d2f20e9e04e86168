package com.ib.chart.histogram;

import java.awt.Color;
import java.awt.Font;

import veldaren.sidecar.OrderSidecar;

import jutils.ColorPalette;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

import scanner.sidecar.vehicle.ScanVehicle;

/**
 * JFreeChart for the scan histogram.
 */
public class HistogramChart extends JFreeChart {

	private static final Color WHITE_COLOR = Color.WHITE;

	/**
	 * Package-level accessors below expose these colours to the other histogram classes.
	 */
	private static final Color GRAY_COLOR = new Color(150, 150, 150);

	/** Bar limit passed to HistogramAxis. */
	private final static int BAR_LIMIT = 6;

	/**
	 * Constructor.
	 * @param useColors - render colored bars
	 * @param labels - enable labels on every bar top edge
	 * @param animate - animate appearing and growing colored bars
	 * @param scanVehicle - the scan vehicle
	 */
	public HistogramChart(final boolean useColors, final boolean labels, final boolean animate, final ScanVehicle scanVehicle) {

		// No title and no legend. The axis labels bars with bin values only when the vehicle asks
		// for it; otherwise HistogramAxis limits bars to BAR_LIMIT.
		super(null, DEFAULT_TITLE_FONT,
				new ChartPlot(new DefaultCategoryDataset(),
						scanVehicle.showBinValues() ? new BinValueHistogramAxis(scanVehicle) : new HistogramAxis(scanVehicle, BAR_LIMIT),
						new NumberAxis(null), new StackedBarRenderer(), useColors, labels, animate), false);

		setBackgroundPaint(ColorPalette.CHART_BACKGROUND);

		CategoryPlot chartPlot = (CategoryPlot) getPlot();

		chartPlot.setBackgroundPaint(ColorPalette.CHART_BACKGROUND);

		setBorderVisible(false);
		chartPlot.setOutlineVisible(false);
		// Replaces the StackedBarRenderer passed to the plot above.
		chartPlot.setRenderer(new HistogramRenderer(this));

		// Only the bars show magnitude, so the range axis is hidden.
		chartPlot.getRangeAxis().setVisible(false);

		chartPlot.getDomainAxis().setVisible(true);
		// Overrides the 8-point tick font set in the BinValueHistogramAxis constructor.
		final Font labelFont = OrderSidecar.DEFAULT_FONT.deriveFont((float)16);
		chartPlot.getDomainAxis().setTickLabelFont(labelFont);
		chartPlot.getDomainAxis().setTickLabelPaint(WHITE_COLOR);

		chartPlot.setDomainGridlinesVisible(false);
		chartPlot.setRangeGridlinesVisible(false);

		setAntiAlias(true);
		setTextAntiAlias(true);
	}

	static Color getWhiteColor() {
		return WHITE_COLOR;
	}

	static Color getGrayColor() {
		return GRAY_COLOR;
	}

}
