/*
 * Shows an int through a filtering SizeDocument: setValue formats the number into the text and
 * getInt parses it back, with Integer.MAX_VALUE standing for an empty field both ways; reInit
 * swaps in another document, while getFormattedDocument keeps returning the one made by the
 * constructor.
 */
package jutils;

import java.text.ParseException;

import javax.swing.JTextField;

/** A field for a whole-number size; Integer.MAX_VALUE stands for "no size". */
public class SizeField extends JTextField {
    private final SizeDocument formattedDocument;

    public SizeField() {
        this(Integer.MAX_VALUE);
    }

    public SizeField(int initialValue) {
        formattedDocument = new SizeDocument(DecimalFormatter.getInstance());
        setDocument(formattedDocument);
        setValue(initialValue);
    }

    public SizeDocument getFormattedDocument() {
        return formattedDocument;
    }

    /** Puts the document in place, keeping the text. */
    public void reInit(SizeDocument document) {
        String text = super.getText();
        setDocument(document);
        // setText goes through the new document's filter, so if that document refuses any
        // character the field ends up empty.
        setText(text);
    }

    public boolean negative() {
        // Reads the document the field holds now, which after reInit can differ from
        // getFormattedDocument.
        return getDocument() instanceof SizeDocument && ((SizeDocument) getDocument()).isAllowNegative();
    }

    /** The size typed, or Integer.MAX_VALUE when the field is empty or not a number. */
    public int getInt() {
        String text = super.getText();
        if (AppUtils.isBlank(text)) {
            return Integer.MAX_VALUE;
        }
        try {
            return DecimalFormatter.getInstance().parse(text.trim()).intValue();
        } catch (ParseException e) {
            return Integer.MAX_VALUE;
        }
    }

    public void setValue(int value) {
        setText(value == Integer.MAX_VALUE ? "" : DecimalFormatter.getInstance().format(value));
    }
}
