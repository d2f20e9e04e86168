/*
 * A childless tree node that wraps one dataset under a key and a display name, with a mutable
 * checked flag for basket membership. Its parent is the category that added it, set through the
 * package-private setter, and null before then. The key is what ControlItem exposes, so registries
 * match items by key, not by node.
 */
package com.ib.nia.omed.model.hierarchy;

import java.util.Collections;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

import com.ib.nia.omed.model.PlotDataset;
import com.ib.nia.omed.model.control.ControlItem;

/** A leaf of the model hierarchy: one curve that the user can check into the navigator's basket. */
public class HierarchyItem implements TreeNode, ControlItem {
	private final Object key;
	private final String name;
	private final PlotDataset dataset;
	private HierarchyCategory category;
	/**
	 * Only setChecked changes it; the node keeps no other record of basket membership.
	 */
	private boolean checked;

	public HierarchyItem(Object key, String name, PlotDataset dataset) {
		this.key = key;
		this.name = name;
		this.dataset = dataset;
	}

	@Override
	public Object getKey() {
		return key;
	}

	public PlotDataset getDataset() {
		return dataset;
	}

	public HierarchyCategory getCategory() {
		return category;
	}

	/**
	 * Package-private, so only HierarchyCategory.addItem links an item to its category.
	 */
	void setCategory(HierarchyCategory category) {
		this.category = category;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public TreeNode getChildAt(int childIndex) {
		// A leaf has no children, so every index throws; callers must check getChildCount first.
		throw new IndexOutOfBoundsException(String.valueOf(childIndex));
	}

	@Override
	public int getChildCount() {
		return 0;
	}

	@Override
	public TreeNode getParent() {
		return category;
	}

	@Override
	public int getIndex(TreeNode node) {
		// -1 for every node, the TreeNode answer for a node that is not a child.
		return -1;
	}

	@Override
	public boolean getAllowsChildren() {
		return false;
	}

	@Override
	public boolean isLeaf() {
		return true;
	}

	@Override
	public Enumeration<? extends TreeNode> children() {
		return Collections.emptyEnumeration();
	}

	@Override
	public String toString() {
		return name;
	}
}
