/*
 * Top of the navigator's model tree: a nameless node whose children are categories, with helpers
 * that flatten it into underlyings or items and that map a tree path from an earlier root onto
 * this one. Categories join only through addCategory, which sets their parent link. The helpers
 * build fresh lists on each call, so a caller may keep or change them.
 */
package com.ib.nia.omed.model.hierarchy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

/** The hidden root of the model hierarchy; its children are the categories. */
public class HierarchyRoot implements TreeNode {
	private final List<HierarchyCategory> categories = new ArrayList<>();

	public void addCategory(HierarchyCategory category) {
		category.setRoot(this);
		categories.add(category);
	}

	public List<HierarchyCategory> getCategories() {
		return Collections.unmodifiableList(categories);
	}

	/** The categories that are underlyings. */
	public List<Underlying> getUnderlyings() {
		List<Underlying> result = new ArrayList<>();
		for (HierarchyCategory c : categories) {
			if (c instanceof Underlying) {
				// Keeps only the categories that are Underlying instances, in tree order; plain
				// categories are skipped.
				result.add((Underlying) c);
			}
		}
		return result;
	}

	/** The items of all categories, in tree order. */
	public List<HierarchyItem> getItems() {
		List<HierarchyItem> result = new ArrayList<>();
		for (HierarchyCategory c : categories) {
			result.addAll(c.getItems());
		}
		return result;
	}

	/**
	 * The path in this hierarchy to the node that a path of an earlier hierarchy led to: each step
	 * is the child of the same name. Null when a step is missing.
	 */
	public Object[] findPath(Object[] oldPath) {
		// A null or empty path has no counterpart and yields null.
		if (oldPath == null || oldPath.length == 0) {
			return null;
		}
		Object[] result = new Object[oldPath.length];
		TreeNode node = this;
		// Step 0 is always this root, whatever the old path began with; matching by name starts at
		// index 1.
		result[0] = node;
		for (int i = 1; i < oldPath.length; i++) {
			TreeNode next = null;
			// The first child whose name equals the old step's string wins. Example: an old path
			// of root, "SPX", "Jun" becomes this root, its child named "SPX", and that child's
			// child named "Jun".
			for (int c = 0; c < node.getChildCount() && next == null; c++) {
				if (node.getChildAt(c).toString().equals(String.valueOf(oldPath[i]))) {
					next = node.getChildAt(c);
				}
			}
			// One missing step discards the whole path rather than returning a prefix; with no
			// "Jun" under "SPX" the result is null.
			if (next == null) {
				return null;
			}
			result[i] = next;
			node = next;
		}
		return result;
	}

	@Override
	public TreeNode getChildAt(int childIndex) {
		return categories.get(childIndex);
	}

	@Override
	public int getChildCount() {
		return categories.size();
	}

	@Override
	public TreeNode getParent() {
		return null;
	}

	@Override
	public int getIndex(TreeNode node) {
		return categories.indexOf(node);
	}

	@Override
	public boolean getAllowsChildren() {
		return true;
	}

	@Override
	public boolean isLeaf() {
		return categories.isEmpty();
	}

	@Override
	public Enumeration<? extends TreeNode> children() {
		return Collections.enumeration(categories);
	}

	@Override
	public String toString() {
		// The root has no name of its own, so it shows as empty text.
		return "";
	}
}
