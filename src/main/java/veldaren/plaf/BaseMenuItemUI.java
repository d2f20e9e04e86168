/*
 * Menu delegate that keeps Swing's basic menu behaviour.
 */
package veldaren.plaf;

import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicMenuUI;

/**
 * Base of the menu delegates: Swing's menu behaviour, whose mouse handling subclasses can wrap.
 */
public class BaseMenuItemUI extends BasicMenuUI {

    /**
     * Returns Swing's own mouse listener for menuItem, so a subclass that overrides
     * createMouseInputListener can still wrap the basic one.
     */
    MouseInputListener createBaseMouseInputListener() {
        return super.createMouseInputListener(menuItem);
    }
}
