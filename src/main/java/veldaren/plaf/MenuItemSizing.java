package veldaren.plaf;

import java.awt.Dimension;

/**
 * A menu item delegate that collapses to EMPTY_SIZE while its support hides the item.
 */
public interface MenuItemSizing extends MenuItemSupportProvider {
    Dimension EMPTY_SIZE = HIDDEN_SIZE;
}
