/*
 * Routes the controller's mode changes to one curve panel. A new plot mode is set on each of the
 * panel's datasets and nothing is rebuilt, and a stack mode change only restacks. Changes to
 * either axis mode, the crosshair mode or the domain range rebuild the whole chart through the
 * panel's static rebuildChartOf. Only the plot mode handler uses the new value.
 */
package com.ib.nia.omed.view.volcurve;

import com.ib.nia.omed.model.DomainRangeSpec;
import com.ib.nia.omed.model.PlotController;
import com.ib.nia.omed.model.PlotDataset;
import com.ib.nia.omed.model.PlotModeModel.AxisMode;
import com.ib.nia.omed.model.PlotModeModel.CrossHairMode;
import com.ib.nia.omed.model.PlotModeModel.PlotMode;
import com.ib.nia.omed.model.PlotModeModel.StackMode;
import com.ib.nia.omed.model.control.PlotModelListener;

/** Rebuilds a curve panel's chart when the layout modes of its controller change, and passes on the plot mode. */
public class VolatilityCurveListener implements PlotModelListener {
	private final VolatilityCurvePanel panel;

	public VolatilityCurveListener(VolatilityCurvePanel panel) {
		this.panel = panel;
	}

	@Override
	public void plotModeChanged(PlotController model, PlotMode oldValue, PlotMode newValue) {
		// getModels is read at the moment of the change, so datasets added to the panel later do
		// not get this mode from here.
		for (PlotDataset dataset : panel.getModels()) {
			dataset.setPlotMode(newValue);
		}
	}

	@Override
	public void strikeAxisModeChanged(PlotController model, AxisMode oldValue, AxisMode newValue) {
		VolatilityCurvePanel.rebuildChartOf(panel);
	}

	@Override
	public void volatilityAxisModeChanged(PlotController model, AxisMode oldValue, AxisMode newValue) {
		VolatilityCurvePanel.rebuildChartOf(panel);
	}

	@Override
	public void stackModeChanged(PlotController model, StackMode oldValue, StackMode newValue) {
		VolatilityCurvePanel.restackOf(panel);
	}

	@Override
	public void crossHairModeChanged(PlotController model, CrossHairMode oldValue, CrossHairMode newValue) {
		VolatilityCurvePanel.rebuildChartOf(panel);
	}

	@Override
	public void domainRangeChanged(PlotController model, DomainRangeSpec oldValue, DomainRangeSpec newValue) {
		VolatilityCurvePanel.rebuildChartOf(panel);
	}
}
