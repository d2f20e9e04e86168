/*
 * Each key press first asks JTSCombo for the popup currently open on this combo, and that answer
 * decides whether the key acts on the list or is left to the field. Keys are consumed only when
 * they acted, so Up, Enter and Escape with no popup still reach the field's own handlers. Down is
 * always consumed.
 */
package veldaren;

import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.SwingUtilities;

/**
 * Keys of a combo field: down opens its popup or moves the selection down, up moves it up, Enter
 * takes the selected value and Escape closes the popup and gives back the text the list was set
 * with.
 */
class ComboKeyListener extends KeyAdapter {
    final JTSCombo<?> combo;

    ComboKeyListener(JTSCombo<?> combo) {
        this.combo = combo;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        ComboPopup<?> popup = JTSCombo.openPopupOf(combo);
        switch (e.getKeyCode()) {
        case KeyEvent.VK_DOWN:
            if (popup == null) {
                open();
            } else {
                move(popup.list(), 1);
            }
            // Down is consumed even when open finds neither popup allowed and nothing opens.
            e.consume();
            break;
        case KeyEvent.VK_UP:
            if (popup != null) {
                move(popup.list(), -1);
                e.consume();
            }
            break;
        case KeyEvent.VK_ENTER:
            if (popup != null) {
                // Passes true, the reverse of the Escape branch, which passes false.
                combo.closeAllPopups(true);
                e.consume();
            }
            break;
        case KeyEvent.VK_ESCAPE:
            if (popup != null) {
                combo.closeAllPopups(false);
                // The checkpoint is read after the popups close and restored only when there is
                // one; otherwise the typed text stays.
                String checkpoint = JTSCombo.checkpoint(combo);
                if (checkpoint != null) {
                    combo.setText(checkpoint);
                }
                e.consume();
            }
            break;
        default:
            break;
        }
    }

    private void open() {
        Point below = new Point(0, combo.getHeight());
        // The hot-list popup takes priority. The choice popup opens only when the combo is enabled
        // for it, so Down may open nothing.
        if (combo.enableHotListPopup()) {
            combo.openHotListPopup(SwingUtilities.getWindowAncestor(combo), below, combo);
        } else if (JTSCombo.comboEnabled(combo)) {
            combo.openPopup(SwingUtilities.getWindowAncestor(combo), below);
        }
    }

    private static void move(JList<?> list, int step) {
        int size = list.getModel().getSize();
        // An empty list would clamp to -1 below, which is why the method returns early.
        if (size == 0) {
            return;
        }
        // Clamped to the list's rows. From no selection (-1), Up gives -2, which clamps to 0. With
        // 5 rows and row 4 selected, Down gives min(4, 5) = 4 and stays on the last row.
        int index = Math.max(0, Math.min(size - 1, list.getSelectedIndex() + step));
        list.setSelectedIndex(index);
        list.ensureIndexIsVisible(index);
    }
}
