/*
 * Turns a text field's foreground red while its entry is invalid and restores the earlier colour
 * once it is valid again. The colour saved is the one present at the first invalid report.
 */
package trader.common.document;

import java.awt.Color;

import twslaunch.trader.common.document.ValidityListener;

/** Shows an invalid entry of a field in red. */
class FieldValidityListener implements ValidityListener
{
    private final JtsTextField m_field;
    private Color m_validForeground;

    FieldValidityListener(JtsTextField field)
    {
        m_field = field;
    }

    @Override
    public void validityChanged(boolean valid)
    {
        if (!valid) {
            // Saving only when nothing is saved keeps a repeated invalid report from saving red as
            // the colour to restore.
            if (m_validForeground == null) {
                m_validForeground = m_field.getForeground();
            }
            m_field.setForeground(Color.RED);
        } else if (m_validForeground != null) {
            m_field.setForeground(m_validForeground);
            m_validForeground = null;
        }
    }
}
