package app.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonModel;

import jtoolbar.ToolbarPopupButton;

/**
 * Item selection listener
 *
 */
final class ItemSelectionListener implements ItemListener {

	final ToolbarPopupButton toolbar;
	final String key;

	ItemSelectionListener(ToolbarPopupButton toolbar, String menuItemName) {
		this.toolbar = toolbar;
		this.key = menuItemName;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Invoked when a state of item changes (selected or not)
		ButtonModel itemBtn = (ButtonModel) e.getItemSelectable();

		// Only a change to selected updates the popup's shown item. Deselection leaves the current
		// value as it is.
		if (itemBtn.isSelected()) {
			toolbar.selectItem(key);
		}

	}
}
