/*
 * Presses act only for an enabled, editable combo and the left button. The decision to open is
 * made on the press, while the release only restores a full-text selection that the press may have
 * changed.
 */
package veldaren;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Opens a combo field's popup from a click: the hot-list popup where the field has one, else its
 * choice popup; a double click opens it where a single click does not. A click just after the
 * whole text was selected keeps that selection.
 */
class ComboMouseListener extends MouseAdapter {
    final JTSCombo<?> combo;

    ComboMouseListener(JTSCombo<?> combo) {
        this.combo = combo;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (!combo.isEnabled() || !combo.isEditable() || !SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        // The second press of a double click has a click count of 2, so it opens the popup even
        // when single clicks do not.
        boolean open = e.getClickCount() >= 2 || combo.openOnSingleClick();
        if (!open) {
            return;
        }
        // Same order as the Down key: the hot list first, then the choice popup if the combo
        // allows it.
        if (combo.enableHotListPopup()) {
            combo.openHotListPopup(SwingUtilities.getWindowAncestor(combo), new Point(0, combo.getHeight()), combo);
        } else if (JTSCombo.comboEnabled(combo)) {
            combo.openPopup(SwingUtilities.getWindowAncestor(combo), new Point(0, combo.getHeight()));
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Selecting everything again on release undoes whatever change the field's own press
        // handling made to that selection.
        if (JTSCombo.allTextJustSelected(combo)) {
            combo.selectAll();
        }
    }
}
