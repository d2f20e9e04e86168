/*
 * Switches the field to its active colours when it gains focus and back when it loses focus,
 * through the field's static colour helpers; FieldMouseListener does the same for hovering.
 */
package feature.optionseries.hybridselection;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/** Shows the field in its active colours while it has the focus. */
class FieldFocusListener implements FocusListener {
    private final HybridSelectionField m_field;

    FieldFocusListener(HybridSelectionField field) {
        m_field = field;
    }

    @Override
    public void focusGained(FocusEvent e) {
        HybridSelectionField.applyColorsFrom(m_field);
    }

    @Override
    public void focusLost(FocusEvent e) {
        HybridSelectionField.resetColorsFrom(m_field);
    }
}
