/*
 * Reads the controller's tooltip mode on every call, so a mode change shows on the next tooltip
 * without building a new generator.
 */
package com.ib.nia.omed.view.volcurve;

import java.text.DecimalFormat;

import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.data.xy.XYDataset;

import com.ib.nia.omed.model.PlotModeModel;
import com.ib.nia.omed.model.control.ControlModel;

/** The tooltip of a volatility point: its curve, strike and volatility; none while tooltips are off. */
class VolatilityTooltipGenerator implements XYToolTipGenerator {
	private final ControlModel model;

	VolatilityTooltipGenerator(ControlModel model) {
		this.model = model;
	}

	@Override
	public String generateToolTip(XYDataset dataset, int series, int item) {
		PlotModeModel.LegendMode mode = model.getController().getTooltipMode();
		if (mode == PlotModeModel.LegendMode.NONE) {
			return null;
		}
		// Up to four decimals with no trailing zeros, so x 102.5 and y 0.23456 give "102.5:
		// 0.2346". COMPACT shows just that, and every other mode but NONE puts the series key in
		// front.
		DecimalFormat format = new DecimalFormat("0.####");
		String point = format.format(dataset.getXValue(series, item)) + ": " + format.format(dataset.getYValue(series, item));
		return mode == PlotModeModel.LegendMode.COMPACT ? point : dataset.getSeriesKey(series) + " " + point;
	}
}
