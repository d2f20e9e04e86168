/*
 * Holds the array of datasets that a plot's edit controls act on, and ends editing on them. The
 * apply, ignore and exit buttons are visible only while at least one selected dataset is active.
 * Ending an edit applies or discards each dataset's edits, clears its active flag and repaints the
 * panel. The array is stored as given, not copied.
 */
package com.ib.nia.omed.model.control;

import com.ib.nia.omed.model.PlotDataset;
import com.ib.nia.omed.view.volcurve.VolatilityCurvePanel;

/** The datasets that a plot's edit buttons and popup menu act on; a dataset in edit is an active one. */
public class SelectionController {
	private final VolatilityCurvePanel panel;
	/**
	 * Null means nothing is selected; every reader checks for it.
	 */
	private PlotDataset[] selectedDatasets = null;

	public SelectionController(VolatilityCurvePanel panel) {
		this.panel = panel;
	}

	public PlotDataset[] getSelectedDatasets() {
		return selectedDatasets;
	}

	public void setSelectedDatasets(PlotDataset[] datasets) {
		this.selectedDatasets = datasets;
	}

	public void setSelection(PlotDataset[] datasets) {
		setSelectedDatasets(datasets);
	}

	public void clearSelection() {
		selectedDatasets = null;
	}

	private boolean isEditing() {
		if (selectedDatasets != null) {
			// Elements must be non-null, since each one is asked isActive.
			for (PlotDataset dataset : selectedDatasets) {
				if (dataset.isActive()) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isApplyVisible() {
		return isEditing();
	}

	public boolean isIgnoreVisible() {
		return isEditing();
	}

	public boolean isExitVisible() {
		return isEditing();
	}

	public void applyChanges() {
		endEdit(true);
	}

	public void ignoreChanges() {
		endEdit(false);
	}

	public void exitEdit() {
		// Exit discards edits exactly as ignore does.
		endEdit(false);
	}

	private void endEdit(boolean apply) {
		if (selectedDatasets == null) {
			return;
		}
		for (PlotDataset dataset : selectedDatasets) {
			if (apply) {
				dataset.applyEdits();
			} else {
				dataset.ignoreEdits();
			}
			// Each dataset is left inactive, so the visibility checks turn false after any of the
			// three actions.
			dataset.setActive(false);
		}
		// A controller built without a panel still ends the edits and only skips the repaint.
		if (panel != null) {
			panel.repaint();
		}
	}
}
