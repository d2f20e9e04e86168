/*
 * Focus handler for a size check field. On focus loss it writes a set value back through setValue
 * when it differs from getSuperValueOrNull.
 */
package feature.configure.order;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Leaving the field brings a typed size back into the field's range; an unset field stays unset. */
class SizeFocusListener extends FocusAdapter {
    private final SizeCheckField m_field;

    SizeFocusListener(SizeCheckField field) {
        m_field = field;
    }

    @Override
    public void focusLost(FocusEvent e) {
        int value = m_field.getValue();
        // Nothing happens for an unset field (Integer.MAX_VALUE) or when the value already equals
        // getSuperValueOrNull.
        if (value != Integer.MAX_VALUE && value != m_field.getSuperValueOrNull()) {
            m_field.setValue(value);
        }
    }
}
