package veldaren.plaf;

/**
 * The menu item support of a menu (JtsMenuUI).
 */
class MenuSupport extends MenuItemSupport {
}
