/*
 * Shortens a button's text to a maximum length. The full text is taken from the button once, when
 * the caption is made, and each setMaxLength sets either the full text or a cut version ending in
 * "..." on the button.
 */
package jtoolbar;

import javax.swing.AbstractButton;

/**
 * The text of a toolbar button: a text longer than the maximum length is cut with "..." and shown
 * whole in the tooltip.
 */
public class ToolbarCaption {
    private final AbstractButton m_button;
    private final String m_text;

    ToolbarCaption(AbstractButton button) {
        m_button = button;
        // Captured once; later calls cut from this text, not from the shortened text now on the
        // button.
        m_text = button.getText();
    }

    public String getText() {
        return m_text;
    }

    public void setMaxLength(int maxLength) {
        // A text that fits is put back whole, which undoes an earlier cut when the limit grows.
        if (m_text.length() <= maxLength) {
            m_button.setText(m_text);
            return;
        }
        // Keeps maxLength minus three characters plus "...". For example, "Portfolio" with limit 6
        // becomes "Por...". At least one character is kept, so a limit of 2 gives "P...", which is
        // longer than the limit.
        m_button.setText(m_text.substring(0, Math.max(maxLength - 3, 1)) + "...");
        // A tooltip the button already has is kept; only a missing one is filled with the full
        // text.
        if (m_button.getToolTipText() == null) {
            m_button.setToolTipText(m_text);
        }
    }
}
