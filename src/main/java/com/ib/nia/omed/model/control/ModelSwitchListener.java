/*
 * Single callback that receives the previous and the new plot controller together in one call.
 */
package com.ib.nia.omed.model.control;

import com.ib.nia.omed.model.PlotController;

/** Hears that a view moved from one plot controller to another. */
public interface ModelSwitchListener {
	void switchModel(PlotController oldModel, PlotController newModel);
}
