/*
 * When the combo joins a hierarchy and both the combo and the session's hot-list settings allow
 * it, the hot-list popup opens below the combo. When the combo leaves the hierarchy, all its
 * popups close with false passed, the same call the focus and Escape handlers make.
 */
package veldaren;

import java.awt.Point;

import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import jclient.ClientSession;

/**
 * Opens a combo field's hot-list popup by itself once the field is shown, when the hot-list
 * settings ask for that, and closes its popups when the field goes away.
 */
class ComboAncestorListener implements AncestorListener {
    final JTSCombo<?> combo;

    ComboAncestorListener(JTSCombo<?> combo) {
        this.combo = combo;
    }

    @Override
    public void ancestorAdded(AncestorEvent event) {
        if (!combo.enableHotListPopup() || !ClientSession.instance().settings().hotListSettings().autoShowHotList()) {
            return;
        }
        // The opening is deferred to a later event and isShowing is checked again then, because
        // the combo may have stopped showing by the time it runs.
        SwingUtilities.invokeLater(() -> {
            if (combo.isShowing()) {
                combo.openHotListPopup(SwingUtilities.getWindowAncestor(combo), new Point(0, combo.getHeight()), combo);
            }
        });
    }

    @Override
    public void ancestorRemoved(AncestorEvent event) {
        // Runs whenever an ancestor is removed, even if no popup is open.
        combo.closeAllPopups(false);
    }

    @Override
    public void ancestorMoved(AncestorEvent event) {
    }
}
