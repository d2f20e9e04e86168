/*
 * Wraps a Swing menu item as a ToolbarItem so ViewUtils can hand menu items to a
 * ToolbarPopupButton; the item itself is the component, and its text is the label.
 */
package app.gui;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

import pelbetec.HotkeyMgr;

import jtoolbar.ToolbarItem;

/**
 * Wrapper for JMenuItem
 *
 */
class ToolbarMenuItem implements ToolbarItem {

	final JMenuItem menuItem;
	final ViewUtils owner;

	ToolbarMenuItem(ViewUtils owner, JMenuItem menuItem) {
		this.owner = owner;
		this.menuItem = menuItem;
	}

	/**
	 * The hotkey manager and visibility arguments are ignored; every call returns the same wrapped
	 * item.
	 */
	@Override
	public JComponent getComponent(HotkeyMgr hkMgr, boolean visible) {
		return menuItem;
	}

	@Override
	public Class<?> getComponentClass() {
		return AbstractAction.class;
	}

	@Override
	public String getLabel() {
		return menuItem.getText();
	}
}
