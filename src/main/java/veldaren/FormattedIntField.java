/*
 * A right-aligned text field guarded by a document filter that checks the whole text an edit would
 * produce; getInt parses that text and clamps it into the range, and setInt writes back a value
 * clamped the same way.
 */
package veldaren;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Text field for a whole number within a range; only digits and a leading minus sign are typed
 * in, and an empty or unreadable entry reads as the minimum.
 */
public class FormattedIntField extends JTextField {
    private final int m_min;
    private final int m_max;

    public FormattedIntField(int min, int max, int columns) {
        super(columns);
        m_min = min;
        m_max = max;
        setHorizontalAlignment(RIGHT);
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
                // Inserts are checked by replace as zero-length replacements.
                replace(fb, offset, 0, text, attr);
            }

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                String current = fb.getDocument().getText(0, fb.getDocument().getLength());
                String next = current.substring(0, offset) + (text == null ? "" : text) + current.substring(offset + length);
                // A rejected edit is dropped silently; with a minimum below 0, a lone minus
                // passes.
                if (next.matches(m_min < 0 ? "-?\\d*" : "\\d*")) {
                    super.replace(fb, offset, length, text, attrs);
                }
            }
        });
    }

    public int getInt() {
        try {
            return Math.max(m_min, Math.min(m_max, Integer.parseInt(getText().trim())));
        } catch (NumberFormatException e) {
            return m_min;
        }
    }

    public void setInt(int value) {
        setText(String.valueOf(Math.max(m_min, Math.min(m_max, value))));
    }
}
