/*
 * Size document that can be switched to allow or refuse a leading minus sign.
 */
package norrivio.attribs.format;

import jutils.SizeDocument;

/**
 * A size field's document that takes a leading minus sign when negative sizes are allowed.
 */
public class NegativeFormat extends SizeDocument {

    private boolean m_negative;

    public boolean isNegative() {
        return m_negative;
    }

    public void setNegative(boolean negative) {
        m_negative = negative;
        // Reapplies the rule at once, so turning negatives off strips a minus that was already
        // typed.
        updateFormat();
    }

    /** Drops a minus sign the text holds while negative sizes are not allowed. */
    public void updateFormat() {
        if (m_negative)
            return;
        try {
            String text = getText(0, getLength());
            int minus = text.indexOf('-');
            if (minus >= 0)
                remove(minus, 1);
        } catch (javax.swing.text.BadLocationException e) {
            // the text was read within its length
        }
    }
}
