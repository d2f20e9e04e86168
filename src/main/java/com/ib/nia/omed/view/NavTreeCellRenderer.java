/*
 * Renders each tree row. HierarchyItem nodes get one shared check box filled from the item's text
 * and checked state, and all other nodes fall back to the default label rendering. Fonts are taken
 * from Fonts at construction and again on every updateFonts call.
 */
package com.ib.nia.omed.view;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import com.ib.jolt.gui.fonts.ConfigurableFontsIf;
import com.ib.nia.omed.model.hierarchy.HierarchyItem;

/** Draws the navigator tree: a check box for each item, a plain label for the categories. */
class NavTreeCellRenderer extends DefaultTreeCellRenderer implements ConfigurableFontsIf {
	private static final long serialVersionUID = 1L;

	/**
	 * One check box is reused as a stamp for every item row, so each call must reset its text,
	 * state and color.
	 */
	private final JCheckBox checkBox = new JCheckBox();

	NavTreeCellRenderer() {
		// Left non-opaque so the tree's own background shows behind the row.
		checkBox.setOpaque(false);
		updateFonts();
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		if (value instanceof HierarchyItem) {
			HierarchyItem item = (HierarchyItem) value;
			checkBox.setText(item.toString());
			checkBox.setSelected(item.isChecked());
			checkBox.setForeground(selected ? getTextSelectionColor() : getTextNonSelectionColor());
			return checkBox;
		}
		return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
	}

	@Override
	public void updateFonts() {
		setFont(Fonts.getFont());
		checkBox.setFont(Fonts.getFont());
	}
}
