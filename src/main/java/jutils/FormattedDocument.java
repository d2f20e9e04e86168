/*
 * Filters typed text as SizeDocument does, and also lets in the format's decimal separator, at
 * most once in the text; the bound caret is only stored and handed back to callers.
 */
package jutils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.text.Caret;

/** The document of an amount field: a size document that also takes one decimal separator. */
public class FormattedDocument extends SizeDocument {
    private Caret caret;

    public FormattedDocument(NumberFormat format) {
        super(format);
    }

    /** The caret of the field that shows this document. */
    public void bindCaret(Caret caret) {
        this.caret = caret;
    }

    public Caret getBoundCaret() {
        return caret;
    }

    @Override
    protected boolean accepts(char c, int position, String text) {
        // Takes the separator from a DecimalFormat, else '.'; the separator is accepted at any
        // position, but "12.5" refuses a second '.', because indexOf finds the first.
        char decimal = getFormat() instanceof DecimalFormat ? ((DecimalFormat) getFormat()).getDecimalFormatSymbols().getDecimalSeparator() : '.';
        return c == decimal ? text.indexOf(decimal) < 0 : super.accepts(c, position, text);
    }
}
