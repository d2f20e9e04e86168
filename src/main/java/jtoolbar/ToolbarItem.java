/*
 * Describes one entry of a toolbar or of a toolbar popup: the component to show, its class and its
 * label.
 */
package jtoolbar;

import javax.swing.JComponent;

import pelbetec.HotkeyMgr;

/**
 * One entry of a toolbar or of a toolbar button's popup.
 */
public interface ToolbarItem {
    JComponent getComponent(HotkeyMgr hkMgr, boolean visible);

    Class<?> getComponentClass();

    String getLabel();

    /**
     * Falls back to the label when an item has no separate description.
     */
    default String getDescription() {
        return getLabel();
    }
}
