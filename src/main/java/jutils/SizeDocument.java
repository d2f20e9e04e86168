/*
 * Checks every insertion one character at a time through accepts, which subclasses override to
 * widen what is allowed; a single refused character drops the whole insertion and signals an
 * error.
 */
package jutils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultCaret;
import javax.swing.text.PlainDocument;

/** The document of a size field: digits and grouping separators, and a leading minus when negatives are allowed. */
public class SizeDocument extends PlainDocument {
    private final NumberFormat format;
    private boolean allowNegative;

    public SizeDocument() {
        // The static getInstance called here is NumberFormat's, reached through the
        // DecimalFormatter name.
        this(DecimalFormatter.getInstance());
    }

    public SizeDocument(NumberFormat format) {
        this.format = format;
    }

    public NumberFormat getFormat() {
        return format;
    }

    public boolean isAllowNegative() {
        return allowNegative;
    }

    public void setAllowNegative(boolean allowNegative) {
        this.allowNegative = allowNegative;
    }

    public Caret createCaret() {
        return new DefaultCaret();
    }

    @Override
    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
        if (str == null) {
            return;
        }
        // Each check sees the current text with the insert's earlier characters appended, not
        // placed at the offset; inserting "-5" at 0 into "12": '-' sees position 0 and "12", '5'
        // sees position 1 and "12-".
        String text = getText(0, getLength());
        for (int i = 0; i < str.length(); i++) {
            if (!accepts(str.charAt(i), offset + i, text + str.substring(0, i))) {
                AppUtils.signalError();
                return;
            }
        }
        super.insertString(offset, str, a);
    }

    /** Whether the character may go in at the position of the text. */
    protected boolean accepts(char c, int position, String text) {
        char grouping = format instanceof DecimalFormat ? ((DecimalFormat) format).getDecimalFormatSymbols().getGroupingSeparator() : ',';
        // A grouping separator is accepted anywhere and any number of times.
        return Character.isDigit(c) || c == grouping || (c == '-' && allowNegative && position == 0 && !text.startsWith("-"));
    }
}
