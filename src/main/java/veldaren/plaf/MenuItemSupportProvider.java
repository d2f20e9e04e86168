package veldaren.plaf;

import java.awt.Dimension;

/**
 * A menu item delegate that keeps its state in a MenuItemSupport; a hidden item has HIDDEN_SIZE.
 */
public interface MenuItemSupportProvider {
    Dimension HIDDEN_SIZE = new Dimension(0, 0);

    MenuItemSupport getMenuItemSupport();
}
