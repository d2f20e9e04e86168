/*
 * A tree node holding an ordered list of items under a name, and setting each added item's parent
 * link back to itself; its own parent is set by the root when the category is added. The list is
 * handed out read-only, so items join only through addItem, which keeps the parent links
 * consistent. toString supplies the name that tree rendering and path matching compare.
 */
package com.ib.nia.omed.model.hierarchy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

/** A group of the model hierarchy, such as an underlying, with its curves. */
public class HierarchyCategory implements TreeNode {
	private final String name;
	private final List<HierarchyItem> items = new ArrayList<>();
	/**
	 * Null until the category is added to a root, so getParent answers null before then.
	 */
	private HierarchyRoot root;

	public HierarchyCategory(String name) {
		this.name = name;
	}

	public void addItem(HierarchyItem item) {
		// The parent link is set before the item is listed, so the item already knows its category
		// once it appears in the list.
		item.setCategory(this);
		items.add(item);
	}

	public List<HierarchyItem> getItems() {
		return Collections.unmodifiableList(items);
	}

	void setRoot(HierarchyRoot root) {
		this.root = root;
	}

	@Override
	public TreeNode getChildAt(int childIndex) {
		return items.get(childIndex);
	}

	@Override
	public int getChildCount() {
		return items.size();
	}

	@Override
	public TreeNode getParent() {
		return root;
	}

	@Override
	public int getIndex(TreeNode node) {
		// Answers -1 for a node that is not one of these items, as TreeNode expects.
		return items.indexOf(node);
	}

	@Override
	public boolean getAllowsChildren() {
		return true;
	}

	@Override
	public boolean isLeaf() {
		// An empty category reports itself a leaf even though it allows children.
		return items.isEmpty();
	}

	@Override
	public Enumeration<? extends TreeNode> children() {
		return Collections.enumeration(items);
	}

	@Override
	public String toString() {
		return name;
	}
}
