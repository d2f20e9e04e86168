/*
 * Keeps one shared map from each control item's key to the item, so code holding only a key can
 * ask whether an item was registered.
 */
package com.ib.nia.omed.model.control;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The items under control, by key, so that a rebuilt hierarchy can check them again. */
public class ControlRegistry {
	private static final ControlRegistry INSTANCE = new ControlRegistry();

	private final Map<Object, ControlItem> items = new ConcurrentHashMap<>();

	public static ControlRegistry getInstance() {
		return INSTANCE;
	}

	public void register(ControlItem item) {
		// A second item with an equal key replaces the first, and a null key makes the concurrent
		// map throw.
		items.put(item.getKey(), item);
	}

	public boolean contains(Object key) {
		// A null key is answered false here rather than passed to the map, which would throw on
		// it.
		return key != null && items.containsKey(key);
	}
}
