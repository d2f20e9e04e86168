/*
 * Three menu items delegate straight to the SelectionController's applyChanges, ignoreChanges and
 * exitEdit. Their visibility is read from the controller only in updateItems, so it must be called
 * before the menu is shown to match the current edit state.
 */
package com.ib.nia.omed.view.volcurve;

import com.ib.nia.omed.ModelContext;
import com.ib.nia.omed.model.control.SelectionController;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/** The curve panel's popup menu: apply, ignore or leave the edits of the datasets it was opened on. */
public class CurveEditPopupMenu extends JPopupMenu {
	private static final long serialVersionUID = 1L;

	private final SelectionController selectionController;
	private final JMenuItem applyItem = new JMenuItem(ModelContext.translate("Apply_Changes"));
	private final JMenuItem ignoreItem = new JMenuItem(ModelContext.translate("Ignore_Changes"));
	private final JMenuItem exitItem = new JMenuItem(ModelContext.translate("Exit_Edit"));

	public CurveEditPopupMenu(SelectionController selectionController) {
		this.selectionController = selectionController;
		applyItem.addActionListener(e -> selectionController.applyChanges());
		ignoreItem.addActionListener(e -> selectionController.ignoreChanges());
		exitItem.addActionListener(e -> selectionController.exitEdit());
		add(applyItem);
		add(ignoreItem);
		add(exitItem);
	}

	public SelectionController getSelectionController() {
		return selectionController;
	}

	public void updateItems() {
		// Hidden items take no space, so the menu shows only the actions the controller currently
		// allows.
		applyItem.setVisible(selectionController.isApplyVisible());
		ignoreItem.setVisible(selectionController.isIgnoreVisible());
		exitItem.setVisible(selectionController.isExitVisible());
	}
}
