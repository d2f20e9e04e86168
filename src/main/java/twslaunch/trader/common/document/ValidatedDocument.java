/*
 * Inserts are filtered through acceptsText before they reach the model; after each accepted change
 * the whole text is checked with isValidText and the result is pushed to listeners, but only while
 * validating is switched on.
 */
package twslaunch.trader.common.document;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that takes only the text its subclass accepts and, while validating, tells its
 * listeners whether the whole text is valid.
 */
public abstract class ValidatedDocument extends PlainDocument {
    public static final char DEFAULT_WIDTH_CHAR = 'm';

    /**
     * Copy-on-write, so a listener may remove itself while being told.
     */
    private final List<ValidityListener> m_listeners = new CopyOnWriteArrayList<>();
    private boolean m_validating;
    /**
     * Starts true and keeps its last value while validating is off.
     */
    private boolean m_valid = true;

    /** Whether the text after an insert may stand while it is typed. */
    protected abstract boolean acceptsText(String text);

    /** Whether the finished text is valid. */
    protected boolean isValidText(String text) {
        return acceptsText(text);
    }

    public int getDefaultColumns() {
        return 10;
    }

    public char getWidthChar() {
        return DEFAULT_WIDTH_CHAR;
    }

    public void addValidityListener(ValidityListener listener) {
        m_listeners.add(listener);
    }

    public void removeValidityListener(ValidityListener listener) {
        m_listeners.remove(listener);
    }

    public void setValidating(boolean validating) {
        m_validating = validating;
        // Turning validating on checks the current text at once; turning it off leaves isValid at
        // its last result.
        validate();
    }

    public boolean isValid() {
        return m_valid;
    }

    public String getText() {
        try {
            return getText(0, getLength());
        } catch (BadLocationException e) {
            return "";
        }
    }

    @Override
    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
        if (str == null) {
            return;
        }
        String text = getText();
        // The text as it would be after the insert is tested, and a refused insert is dropped
        // without an exception: with maxLength 3 and "ab", inserting "cd" at 1 would give "acdb"
        // and is refused.
        if (acceptsText(text.substring(0, offset) + str + text.substring(offset))) {
            super.insertString(offset, str, a);
            validate();
        }
    }

    @Override
    public void remove(int offs, int len) throws BadLocationException {
        // Removals are not checked by acceptsText; only validate looks at the result.
        super.remove(offs, len);
        validate();
    }

    private void validate() {
        if (m_validating) {
            m_valid = isValidText(getText());
            // Listeners hear every check, even when validity did not change.
            for (ValidityListener listener : m_listeners) {
                listener.validityChanged(m_valid);
            }
        }
    }
}
