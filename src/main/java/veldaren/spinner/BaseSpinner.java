/*
 * A spinner that can be set from text. The subclass parses the text, and a null result leaves the
 * value unchanged.
 */
package veldaren.spinner;

import javax.swing.SpinnerModel;

/**
 * Spinner whose value can be set from its text form, as filters store it.
 */
public abstract class BaseSpinner extends JtsSpinner {

    protected BaseSpinner(SpinnerModel model) {
        super(model);
    }

    /** Sets the value that the text stands for; text that stands for no value leaves it unchanged. */
    public void setValueText(String text) {
        // Null becomes the empty string and the text is trimmed, so parseValue never sees null or
        // surrounding blanks.
        Object value = parseValue(text == null ? "" : text.trim());
        if (value != null) {
            setValue(value);
        }
    }

    protected abstract Object parseValue(String text);
}
