/*
 * Holds the datasets of a volatility view, its plot controller and the active control, and
 * notifies registered PlotControllerListeners when any of them changes. The lists are
 * copy-on-write, so listeners may change registrations during a callback.
 */
package com.ib.nia.omed.model.control;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.ib.nia.omed.model.PlotController;
import com.ib.nia.omed.model.PlotDataset;

/**
 * The plotted datasets of a volatility view with its plot controller and its active dataset; its
 * listeners hear of each change.
 */
public class ControlModel {
	private final List<PlotControllerListener> listeners = new CopyOnWriteArrayList<>();
	private final List<PlotDataset> datasets = new CopyOnWriteArrayList<>();
	private PlotController controller = new PlotController();
	private Control active;

	public PlotController getController() {
		return controller;
	}

	public void setController(PlotController controller) {
		PlotController old = this.controller;
		this.controller = controller;
		// Listeners hear of the change even when the same controller is set again.
		listeners.forEach(l -> l.onControllerChanged(old, controller));
	}

	public void addListener(PlotControllerListener listener) {
		listeners.add(listener);
	}

	public void removeListener(PlotControllerListener listener) {
		listeners.remove(listener);
	}

	public List<PlotDataset> getModels() {
		// Returns a snapshot, so callers can iterate or change it without affecting the model.
		return new ArrayList<>(datasets);
	}

	public void addModel(PlotDataset dataset) {
		// The same dataset may be added twice; listeners hear of each addition.
		datasets.add(dataset);
		listeners.forEach(l -> l.addModel(dataset));
	}

	public void removeModel(PlotDataset dataset) {
		// Listeners hear only when the dataset was actually present.
		if (datasets.remove(dataset)) {
			listeners.forEach(l -> l.removeModel(dataset));
		}
	}

	public Control getActive() {
		return active;
	}

	/** The control becomes the active one; the listeners that show controls hear which went off and on. */
	public void setActive(Control control) {
		Control old = active;
		active = control;
		// Only listeners that also implement ControlChangeListener are told. Switching from A to B
		// sends (A, false) then (B, true); setting A again sends only (A, true); setting null
		// sends only (A, false).
		for (PlotControllerListener l : listeners) {
			if (l instanceof ControlChangeListener) {
				if (old != null && old != control) {
					((ControlChangeListener) l).onControlChanged(old, false);
				}
				if (control != null) {
					((ControlChangeListener) l).onControlChanged(control, true);
				}
			}
		}
	}
}
