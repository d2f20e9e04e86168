/*
 * Combines a controller-switch callback, which gets the old and the new controller at once, with
 * per-dataset add and remove calls and one bulk removal taking a list.
 */
package com.ib.nia.omed.model.control;

import java.util.List;

import com.ib.nia.omed.model.PlotController;
import com.ib.nia.omed.model.PlotDataset;

/** A view of a control model: it is told of a new plot controller and of the datasets that come and go. */
public interface PlotControllerListener {
	void onControllerChanged(PlotController old, PlotController controller);

	void addModel(PlotDataset dataset);

	void removeModel(PlotDataset dataset);

	void removeModels(List<PlotDataset> datasets);
}
