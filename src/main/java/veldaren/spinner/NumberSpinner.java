/*
 * A spinner of doubles with no bounds, starting at 0 and stepping by 1, that reads its text with
 * the commas removed.
 */
package veldaren.spinner;

import javax.swing.SpinnerNumberModel;

/**
 * Spinner of a decimal number, stepping by one.
 */
public class NumberSpinner extends BaseSpinner {

    public NumberSpinner() {
        super(new SpinnerNumberModel(0.0, null, null, 1.0));
    }

    @Override
    protected Object parseValue(String text) {
        try {
            // Strips every comma, so "1,234.5" gives 1234.5. Text that still is not a number gives
            // null, and the value stays as it is.
            return Double.valueOf(text.replace(",", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
