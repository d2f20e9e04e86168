/*
 * Right-aligned size field whose document is rebuilt with a new character pattern when the
 * position type changes; it starts with the default type's whole-number pattern.
 */
package veldaren;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

import jfix.PositionType;

import twslaunch.trader.common.document.TextFieldDocument;

/**
 * Editing field of an order size: it takes whole sizes, with thousands separators, and decimals
 * only for a fractional position type.
 */
public class MkSizeField extends JTextField {
    private static final int MAX_LENGTH = 12;

    public MkSizeField() {
        setHorizontalAlignment(SwingConstants.RIGHT);
        updateDocument(PositionType.DEFAULT);
    }

    public void updateDocument(PositionType type) {
        // For example, 1,000.25 fits only the fractional pattern; matches needs the whole value to
        // fit.
        final String pattern = type == PositionType.FRACTIONAL ? "[0-9,]*(\\.[0-9]*)?" : "[0-9,]*";
        String text = getText();
        setDocument(new TextFieldDocument(MAX_LENGTH) {
            @Override
            protected boolean acceptsText(String value) {
                return super.acceptsText(value) && value.matches(pattern);
            }
        });
        // The text was read before the swap and is set again, because the new document starts
        // empty.
        setText(text);
    }
}
