/*
 * Turns mouse clicks on the tree into basket changes. A left click on an item row goes through
 * toggle, which updates the item, the basket and the panel's listeners. A right click selects the
 * row and opens the popup. Clicks outside any row are ignored.
 */
package com.ib.nia.omed.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import com.ib.nia.omed.model.hierarchy.HierarchyItem;

/**
 * Clicking an item of the navigator tree checks it into the basket and tells the listeners, or
 * takes it out again; a right click shows the popup menu when there is one.
 */
class TreeMouseListener extends MouseAdapter {
	private final HierarchyTreePanel panel;
	private final JPopupMenu popup;

	TreeMouseListener(HierarchyTreePanel panel, JPopupMenu popup) {
		this.panel = panel;
		this.popup = popup;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		JTree tree = HierarchyTreePanel.getTreeOf(panel);
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		if (path == null) {
			return;
		}
		if (SwingUtilities.isRightMouseButton(e)) {
			if (popup != null) {
				// The row is selected first so the popup's actions apply to the row that was
				// clicked.
				tree.setSelectionPath(path);
				popup.show(tree, e.getX(), e.getY());
			}
			return;
		}
		if (path.getLastPathComponent() instanceof HierarchyItem) {
			toggle(panel, (HierarchyItem) path.getLastPathComponent());
			// Repaint so the renderer, which reads isChecked, shows the new state.
			tree.repaint();
		}
	}

	/** Checks the item into the basket, or takes it out when it is checked. */
	static void toggle(HierarchyTreePanel panel, HierarchyItem item) {
		// The flag is flipped before the basket and the listeners are told, so they already see
		// the new state.
		boolean checked = !item.isChecked();
		item.setChecked(checked);
		if (checked) {
			HierarchyTreePanel.getBasketOf(panel).addItem(item);
			HierarchyTreePanel.fireItemAddedOf(panel, item.getDataset());
		} else {
			HierarchyTreePanel.getBasketOf(panel).removeItem(item);
			HierarchyTreePanel.fireItemRemovedOf(panel, item.getDataset());
		}
		// Called last, after addItem or removeItem may have shown or hidden the basket.
		panel.updateDividerLocation();
	}
}
