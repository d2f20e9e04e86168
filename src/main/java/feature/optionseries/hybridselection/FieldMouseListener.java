/*
 * Handles mouse presses, entries and exits on a hybrid selection field.
 */
package feature.optionseries.hybridselection;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Opens or closes the field's popup on a click, and shows the field active while the mouse is over it. */
class FieldMouseListener extends MouseAdapter {
    private final HybridSelectionField m_field;

    FieldMouseListener(HybridSelectionField field) {
        m_field = field;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Focus is requested before onClicked runs, so the field already asks to be focused when
        // its popup logic starts.
        m_field.requestFocusInWindow();
        m_field.onClicked();
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        HybridSelectionField.applyColorsFrom(m_field);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Leaving the field keeps the active colours while it has focus, so in that case only the
        // focus listener resets them.
        if (!m_field.isFocusOwner()) {
            HybridSelectionField.resetColorsFrom(m_field);
        }
    }
}
