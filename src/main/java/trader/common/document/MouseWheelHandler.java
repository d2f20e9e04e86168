/*
 * Wheel listener for JtsTextField components only, acting when the field is both editable and
 * enabled.
 */
package trader.common.document;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/** Steps a number field's value by one per wheel notch: up adds, down subtracts. */
class MouseWheelHandler implements MouseWheelListener
{
    @Override
    public void mouseWheelMoved(MouseWheelEvent e)
    {
        if (!(e.getComponent() instanceof JtsTextField)) {
            return;
        }
        JtsTextField field = (JtsTextField) e.getComponent();
        if (!field.isEditable() || !field.isEnabled()) {
            return;
        }
        try {
            // The text is trimmed and parsed as a long; decimals, empty text and other non-whole
            // numbers throw and are left unchanged.
            long value = Long.parseLong(field.getText().trim());
            // A wheel move away from the user gives a negative rotation, so "10" with a rotation
            // of -1 becomes "11"; a rotation of 2 turns it into "8".
            field.setText(String.valueOf(value - e.getWheelRotation()));
        } catch (NumberFormatException ex) {
            // not a whole number: the wheel leaves it alone
        }
    }
}
