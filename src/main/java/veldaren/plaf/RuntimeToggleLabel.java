/*
 * Label holding an on text and an off text. It starts off, showing the off text, and setOn sets
 * the flag and rewrites the text on every call, even when the state is unchanged.
 */
package veldaren.plaf;

import javax.swing.JLabel;

/**
 * A label that shows one of two texts, switched while the program runs (for example a column's
 * on and off state).
 */
public class RuntimeToggleLabel extends JLabel {
    private final String m_onText;
    private final String m_offText;
    private boolean m_on;

    public RuntimeToggleLabel(String onText, String offText) {
        m_onText = onText;
        m_offText = offText;
        setText(offText);
    }

    public boolean isOn() {
        return m_on;
    }

    public void setOn(boolean on) {
        m_on = on;
        setText(on ? m_onText : m_offText);
    }
}
