package veldaren.plaf;

import java.awt.Dimension;

/**
 * A menu or menu item delegate that collapses to ZERO_SIZE while its support hides the item.
 */
public interface MenuSizing {
    Dimension ZERO_SIZE = MenuItemSupportProvider.HIDDEN_SIZE;

    MenuItemSupport getItemSupport();
}
