/*
 * Callback contract for basket changes: single additions and removals, plus one call that carries
 * a list when several datasets change together.
 */
package com.ib.nia.omed.model.control;

import java.util.List;

import com.ib.nia.omed.model.PlotDataset;

/** Hears which curves the navigator tree puts into its basket, takes out, or changes. */
public interface DatasetListener {
	void datasetAdded(PlotDataset dataset);

	void datasetRemoved(PlotDataset dataset);

	void datasetsChanged(List<PlotDataset> datasets);
}
