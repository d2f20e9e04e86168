/*
 * Reacts only to double clicks on a JList: it finds the row under the pointer and, if that row
 * holds a checked hierarchy item, toggles it through the tree listener's shared toggle and
 * repaints the tree.
 */
package com.ib.nia.omed.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

import com.ib.nia.omed.model.hierarchy.HierarchyItem;

/** A double click on an item of the basket takes it out of the basket and unchecks it in the tree. */
class BasketMouseListener extends MouseAdapter {
	private final HierarchyTreePanel panel;

	BasketMouseListener(HierarchyTreePanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() < 2 || !(e.getSource() instanceof JList)) {
			return;
		}
		JList<?> list = (JList<?>) e.getSource();
		// JList answers the nearest row, or -1 only when the list is empty, so a double click
		// below the last row acts on that last row.
		int index = list.locationToIndex(e.getPoint());
		if (index >= 0 && list.getModel().getElementAt(index) instanceof HierarchyItem) {
			HierarchyItem item = (HierarchyItem) list.getModel().getElementAt(index);
			// Unchecked items are ignored, so a double click here never checks anything.
			if (item.isChecked()) {
				TreeMouseListener.toggle(panel, item);
				HierarchyTreePanel.getTreeOf(panel).repaint();
			}
		}
	}
}
