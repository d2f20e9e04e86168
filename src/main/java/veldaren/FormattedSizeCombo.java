/*
 * A JTSCombo whose document, when it is an AbstractDocument, gets a filter that passes an insert
 * or replace only if its new text is all digits, points or commas; any other edit is dropped, and
 * the toolkit beeps unless beepOnError(false) was called.
 */
package veldaren;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Size field of an order form: a combo field that takes digits, a decimal point and grouping
 * commas only; other input is refused, with a beep unless that is switched off.
 */
public class FormattedSizeCombo extends JTSCombo<Object> {
    private boolean m_beepOnError = true;

    public FormattedSizeCombo(int columns) {
        super(columns);
        // With any other document type no filter is installed and input is not restricted.
        if (getDocument() instanceof AbstractDocument) {
            ((AbstractDocument) getDocument()).setDocumentFilter(new SizeFilter());
        }
    }

    public void beepOnError(boolean beep) {
        m_beepOnError = beep;
    }

    private boolean accept(String text) {
        // Null and empty text pass; each piece is judged alone, so pasting 1,000.5 passes and 1k
        // is refused whole.
        if (text == null || text.chars().allMatch(c -> Character.isDigit(c) || c == '.' || c == ',')) {
            return true;
        }
        if (m_beepOnError) {
            Toolkit.getDefaultToolkit().beep();
        }
        return false;
    }

    private class SizeFilter extends DocumentFilter {
        @Override
        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
            if (accept(text)) {
                super.insertString(fb, offset, text, attr);
            }
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            if (accept(text)) {
                super.replace(fb, offset, length, text, attrs);
            }
        }
    }
}
