/*
 * Temporary focus changes, such as those from switching windows, are ignored in both directions. A
 * brief focus loss therefore leaves the popups open and the text selection as it was.
 */
package veldaren;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * A combo field selects its whole text when it gains the focus, and closes its popups, keeping
 * the text, when it loses the focus for good.
 */
class ComboFocusListener extends FocusAdapter {
    final JTSCombo<?> combo;

    ComboFocusListener(JTSCombo<?> combo) {
        this.combo = combo;
    }

    @Override
    public void focusGained(FocusEvent e) {
        if (!e.isTemporary()) {
            combo.selectAll();
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
        if (!e.isTemporary()) {
            combo.closeAllPopups(false);
        }
    }
}
