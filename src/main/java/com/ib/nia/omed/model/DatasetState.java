/*
 * Holds the selection flag and the progress listeners of one PlotDataset. fireProgress is
 * package-private, so only this package reports loading.
 */
package com.ib.nia.omed.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.ib.nia.omed.model.control.ProgressListener;

/** Whether a plotted dataset is selected and whether it is loading, with who shows its progress. */
public class DatasetState {
	private final PlotDataset owner;
	/**
	 * CopyOnWriteArrayList lets listeners be added or removed while fireProgress iterates, without
	 * ConcurrentModificationException.
	 */
	private final List<ProgressListener> listeners = new CopyOnWriteArrayList<>();
	/**
	 * volatile makes a selection written on one thread visible to reads on any other.
	 */
	private volatile boolean selected;

	DatasetState(PlotDataset owner) {
		this.owner = owner;
	}

	public void addListener(ProgressListener listener) {
		listeners.add(listener);
	}

	public void removeListener(ProgressListener listener) {
		listeners.remove(listener);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	void fireProgress(boolean loading) {
		for (ProgressListener l : listeners) {
			l.setProgressVisible(owner, loading);
		}
	}
}
