/*
 * Owns the navigator's current hierarchy root and a registry of series table models by key, and
 * tells model-change listeners when inputs change. Replacing the hierarchy always fires UNDERLYING
 * to every listener, while other kinds are fired by callers through fireModelChange. The listener
 * list is copy-on-write, so a listener may add or remove listeners during a dispatch without
 * disturbing the loop.
 */
package com.ib.nia.omed.model.control;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

import com.ib.nia.omed.model.SeriesTableModel;
import com.ib.nia.omed.model.hierarchy.HierarchyRoot;

/** The navigator's loaded hierarchy and the table models of the series it shows, by series key. */
public class SeriesModels {
	private final Map<Object, SeriesTableModel<?, ?>> tableModels = new ConcurrentHashMap<>();
	private final List<ModelChangeListener> listeners = new CopyOnWriteArrayList<>();
	/**
	 * Starts as an empty root, so getHierarchy never returns null unless null is set later.
	 */
	private volatile HierarchyRoot hierarchy = new HierarchyRoot();

	public HierarchyRoot getHierarchy() {
		return hierarchy;
	}

	/** The loaded hierarchy; the views reload the series of its underlyings. */
	public void setHierarchy(HierarchyRoot hierarchy) {
		this.hierarchy = hierarchy;
		// Fired after the field is written, so listeners that call getHierarchy see the new root.
		fireModelChange(ModelChangeListenerIf.ModelChangeType.UNDERLYING);
	}

	public void addModelChangeListener(ModelChangeListener listener) {
		listeners.add(listener);
	}

	public void removeModelChangeListener(ModelChangeListener listener) {
		listeners.remove(listener);
	}

	public void fireModelChange(ModelChangeListenerIf.ModelChangeType change) {
		for (ModelChangeListener l : listeners) {
			l.onModelChange(change);
		}
	}

	public void register(SeriesTableModel<?, ?> model) {
		// A model with an equal key replaces the one registered before it.
		tableModels.put(model.getKey(), model);
	}

	public void unregister(SeriesTableModel<?, ?> model) {
		// The two-argument remove drops the entry only while it still maps to this model, so
		// unregistering a model already replaced under its key leaves the newer one in place.
		tableModels.remove(model.getKey(), model);
	}

	public SeriesTableModel<?, ?> getTableModel(Object key) {
		return tableModels.get(key);
	}
}
