/*
 * Forwards a menu's font changes to its JtsMenuUI through the static applyFont; other properties
 * are ignored, and the new value is passed on even when null.
 */
package veldaren.plaf;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class MenuFontListener implements PropertyChangeListener {
    final JtsMenuUI ui;

    MenuFontListener(JtsMenuUI jtsMenuUI) {
        this.ui = jtsMenuUI;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ("font".equals(evt.getPropertyName())) {
            JtsMenuUI.applyFont(this.ui, (Font) evt.getNewValue());
        }
    }
}
