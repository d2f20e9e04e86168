/*
 * Wraps a HierarchyRoot in a Swing DefaultTreeModel for the navigator and collects the datasets of
 * checked items.
 */
package com.ib.nia.omed.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import com.ib.nia.omed.model.hierarchy.HierarchyItem;
import com.ib.nia.omed.model.hierarchy.HierarchyRoot;

/** The navigator tree's model of a model hierarchy. */
public class HierarchyTreeModel extends DefaultTreeModel {
	private static final long serialVersionUID = 1L;

	public HierarchyTreeModel(HierarchyRoot root) {
		super(root);
	}

	public Object[] getNodePath(TreeNode node) {
		// Returns the nodes from the root down to this node, root first.
		return getPathToRoot(node);
	}

	/** The curves of the checked items. */
	public List<PlotDataset> getDatasets() {
		List<PlotDataset> result = new ArrayList<>();
		// A root of any other type gives an empty list. Only the items that getItems returns are
		// scanned, and checked items that have no dataset are skipped.
		if (getRoot() instanceof HierarchyRoot) {
			for (HierarchyItem item : ((HierarchyRoot) getRoot()).getItems()) {
				if (item.isChecked() && item.getDataset() != null) {
					result.add(item.getDataset());
				}
			}
		}
		return result;
	}
}
