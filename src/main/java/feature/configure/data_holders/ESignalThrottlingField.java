/*
 * A five-column text field holding a whole number of eSignal requests per second, checked by a
 * focus handler that the constructor attaches. The static saved-text accessors let other classes
 * of the package keep one text per field.
 */
package feature.configure.data_holders;

import java.text.ParseException;

import javax.swing.JTextField;

/**
 * The eSignal requests-per-second field; the value is checked when the field loses focus.
 */
public class ESignalThrottlingField extends JTextField {
    private String m_savedText;

    public ESignalThrottlingField() {
        super(5);
        addFocusListener(new ThrottlingFocusHandler(this));
    }

    /**
     * Surrounding spaces are dropped. Empty text, non-integer text such as "12a", or a value
     * beyond int range becomes a ParseException holding the trimmed text at offset 0.
     */
    public int getValue() throws ParseException {
        String text = getText().trim();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new ParseException(text, 0);
        }
    }

    public void setValue(int value) {
        setText(String.valueOf(value));
    }

    static String getSavedText(ESignalThrottlingField field) {
        return field.m_savedText;
    }

    static void setSavedText(ESignalThrottlingField field, String text) {
        field.m_savedText = text;
    }
}
