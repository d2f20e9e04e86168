/*
 * Wheel turns over a disabled or read-only combo do nothing. Otherwise the event goes unchanged,
 * and unconsumed, to JTSCombo.wheelMoved.
 */
package veldaren;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Steps a combo field's value with the mouse wheel, by its increment processor.
 */
class ComboMouseWheelListener implements MouseWheelListener {
    final JTSCombo<?> combo;

    ComboMouseWheelListener(JTSCombo<?> combo) {
        this.combo = combo;
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        if (combo.isEnabled() && combo.isEditable()) {
            JTSCombo.wheelMoved(combo, e);
        }
    }
}
