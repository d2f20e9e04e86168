/*
 * Item-level view callbacks: one dataset added or removed at a time, or several removed through a
 * single list call.
 */
package com.ib.nia.omed.model.control;

import java.util.List;

import com.ib.nia.omed.model.PlotDataset;

/** A view of the plotted curves: it is told which datasets come and go. */
public interface PlotListener {
	void addItem(PlotDataset item);

	void removeItem(PlotDataset item);

	void removeItems(List<PlotDataset> items);
}
