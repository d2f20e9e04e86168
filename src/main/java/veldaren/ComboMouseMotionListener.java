/*
 * Drag events arrive at the field rather than the list, because the press started on the field.
 * Each event converts the mouse's screen point into list coordinates and selects the row under it,
 * with no commit until the list sees a release.
 */
package veldaren;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JList;
import javax.swing.SwingUtilities;

/**
 * Dragging from a combo field into its open popup moves the popup's selection to the row under the
 * mouse, so that a press, drag and release picks a value.
 */
class ComboMouseMotionListener extends MouseMotionAdapter {
    final JTSCombo<?> combo;

    ComboMouseMotionListener(JTSCombo<?> combo) {
        this.combo = combo;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        ComboPopup<?> popup = JTSCombo.openPopupOf(combo);
        if (popup == null) {
            return;
        }
        JList<?> list = popup.list();
        // A list that is not showing has no screen location to convert into, so the drag is
        // ignored.
        if (!list.isShowing()) {
            return;
        }
        Point point = e.getLocationOnScreen();
        SwingUtilities.convertPointFromScreen(point, list);
        int index = list.locationToIndex(point);
        // locationToIndex returns the nearest row even past the last one, so the bounds check
        // keeps a drag below the list from selecting the last row.
        if (index >= 0 && list.getCellBounds(index, index).contains(point)) {
            list.setSelectedIndex(index);
        }
    }
}
