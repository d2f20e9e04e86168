/*
 * Keeps a menu item UI's accelerator font in step with the item's font property.
 */
package veldaren.plaf;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.UIManager;

class MenuItemFontListener implements PropertyChangeListener {
    final JtsMenuItemUI ui;

    MenuItemFontListener(JtsMenuItemUI jtsMenuItemUI) {
        this.ui = jtsMenuItemUI;
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        boolean flagOne = DisplayFlags.isFlagOne();
        Object value = "font";
        // With flagOne on, no property is checked and nothing is set.
        if (!flagOne) {
            if (!"font".equals(propertyChangeEvent.getPropertyName())) {
                return;
            }
            value = propertyChangeEvent.getNewValue();
        }
        Font font = (Font) value;
        if (!flagOne) {
            // A null font falls back to the look-and-feel default named by the UI's property
            // prefix plus ".font", so a prefix of X reads key X.font.
            if (font == null) {
                font = UIManager.getFont(this.ui.getPropertyPrefix() + ".font");
            }
            JtsMenuItemUI.setAcceleratorFont(this.ui, font);
        }
    }
}
