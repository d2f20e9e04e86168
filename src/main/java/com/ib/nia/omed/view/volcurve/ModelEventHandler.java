/*
 * Handles both events the same way and ignores the values passed in. It takes the panel's items,
 * removes them and adds them back in the same order, so every dataset is placed again under the
 * current legend mode and row limit.
 */
package com.ib.nia.omed.view.volcurve;

import com.ib.nia.omed.model.PlotController;
import com.ib.nia.omed.model.PlotDataset;
import com.ib.nia.omed.model.PlotModeModel.LegendMode;
import com.ib.nia.omed.model.control.PlotModelListener;

import java.util.List;

/** Lays the curve list's groups out again when the legend mode or the curves a row change. */
class ModelEventHandler implements PlotModelListener {
	private final CurveListPanel panel;

	ModelEventHandler(CurveListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void legendModeChanged(PlotController model, LegendMode oldValue, LegendMode newValue) {
		regroup();
	}

	@Override
	public void maxCurvesPerRowChanged(PlotController model, boolean unlimited, int max) {
		regroup();
	}

	private void regroup() {
		// The items are taken before the removal, so the re-adding keeps their previous order.
		List<PlotDataset> items = panel.getItems();
		panel.removeItems(items);
		items.forEach(panel::addItem);
	}
}
