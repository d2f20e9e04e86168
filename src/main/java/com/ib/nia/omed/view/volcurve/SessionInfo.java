/*
 * Holds a static array of session strings that every instance shares, and the navigator tree's
 * categories in two stages. addCategory collects categories in a pending list, update publishes
 * that list as an unmodifiable snapshot, and getCategories reads the latest snapshot.
 */
package com.ib.nia.omed.view.volcurve;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.ib.nia.omed.model.hierarchy.HierarchyCategory;

/**
 * The vol curve view's side of the navigator tree: the categories of the tree's latest rebuild.
 * Its session strings stay null until initSession sets them, so callers take their plain path.
 */
public class SessionInfo {
	private static String[] s_sessionStrings;

	private final List<HierarchyCategory> pending = new ArrayList<>();
	private List<HierarchyCategory> categories = Collections.emptyList();

	public static String[] getSessionStrings() {
		return s_sessionStrings;
	}

	public static void initSession(String[] strings) {
		s_sessionStrings = strings;
	}

	public synchronized void addCategory(HierarchyCategory category) {
		pending.add(category);
	}

	/** The categories added since the last update become the view's categories. */
	public synchronized void update() {
		// The snapshot is replaced, never changed, so a caller keeps the list it got even after a
		// later update; before the first update the list is empty.
		categories = Collections.unmodifiableList(new ArrayList<>(pending));
		pending.clear();
	}

	public synchronized List<HierarchyCategory> getCategories() {
		return categories;
	}
}
