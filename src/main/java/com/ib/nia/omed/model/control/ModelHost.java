/*
 * Pairs access to the current plot controller with a way to deliver a switch to a given listener.
 */
package com.ib.nia.omed.model.control;

import com.ib.nia.omed.model.PlotController;

/** What holds the current plot controller and tells a switch listener of it. */
public interface ModelHost {
	PlotController getModel();

	void dispatchEvent(ModelSwitchListener listener);
}
