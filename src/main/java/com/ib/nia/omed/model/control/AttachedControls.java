/*
 * Keeps the views registered for rebuilding in a copy-on-write list, so iterating
 * getRebuildListeners never throws while views add or remove themselves; the getter returns that
 * live list, not a copy.
 */
package com.ib.nia.omed.model.control;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.ib.jolt.util.Destroyable;

/** The views that rebuild themselves when the controls attached to the hierarchy change. */
public class AttachedControls {
	private final List<Destroyable> rebuildListeners = new CopyOnWriteArrayList<>();

	public void addRebuildListener(Destroyable view) {
		rebuildListeners.add(view);
	}

	public void removeRebuildListener(Destroyable view) {
		rebuildListeners.remove(view);
	}

	public List<Destroyable> getRebuildListeners() {
		return rebuildListeners;
	}
}
