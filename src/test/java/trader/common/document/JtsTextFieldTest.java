/*
 * Checks that number fields refuse text that breaks their format: a rejected setText leaves the
 * field empty.
 */
package trader.common.document;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class JtsTextFieldTest {
    @Test
    void numberFieldsTakeOnlyTheirCharacters() {
        // The price field keeps signs and a single decimal point, but clears text with a second
        // point.
        JtsTextField price = JtsTextField.createPriceField(8, true);
        price.setText("-12.5+");
        assertEquals("-12.5+", price.getText());
        price.setText("12.5.1");
        assertEquals("", price.getText());

        // The int field refuses a minus sign and a fifth digit, and keeps three digits.
        JtsTextField size = JtsTextField.createInt(4, false);
        size.setText("-1");
        assertEquals("", size.getText());
        size.setText("12345");
        assertEquals("", size.getText());
        size.setText("123");
        assertEquals("123", size.getText());
    }
}
