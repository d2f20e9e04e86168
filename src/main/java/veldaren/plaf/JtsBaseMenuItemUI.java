package veldaren.plaf;

import java.awt.Font;

import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * Base of the menu item delegates: Swing's menu item behaviour, with the accelerator font
 * settable from the item's font listener and mouse handling that subclasses can wrap.
 */
public class JtsBaseMenuItemUI extends BasicMenuItemUI {

    static void setAcceleratorFont(JtsBaseMenuItemUI ui, Font font) {
        ui.acceleratorFont = font;
    }

    @Override
    public String getPropertyPrefix() {
        return super.getPropertyPrefix();
    }

    MouseInputListener createBaseMouseInputListener() {
        // Reads menuItem, which installUI sets, so call this only after the UI is installed.
        return super.createMouseInputListener(menuItem);
    }
}
