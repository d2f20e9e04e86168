/*
 * Filters every edit of a right-aligned field by the text it would produce, dropping edits that
 * would leave something other than a number being typed.
 */
package veldaren;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Text field that takes numbers only: digits, one decimal point and a leading minus sign.
 */
public class NumericTextField extends JTextField {

    public NumericTextField() {
        setHorizontalAlignment(RIGHT);
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
                // Inserts are routed through replace with nothing removed, so both paths run the
                // same check.
                replace(fb, offset, 0, text, attr);
            }

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                String current = fb.getDocument().getText(0, fb.getDocument().getLength());
                String next = current.substring(0, offset) + (text == null ? "" : text) + current.substring(offset + length);
                // Partial numbers pass, so "", "-", "." and "12." are allowed while "1-2" or
                // "1.2.3" are dropped without notice.
                if (next.matches("-?\\d*\\.?\\d*")) {
                    super.replace(fb, offset, length, text, attrs);
                }
            }
        });
    }
}
