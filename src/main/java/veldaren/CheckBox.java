/*
 * A plain JCheckBox subclass whose constructors only pass the text and initial selection through
 * to Swing.
 */
package veldaren;

import javax.swing.JCheckBox;

/**
 * Check box whose state the settings copy in and out.
 */
public class CheckBox extends JCheckBox {
    public CheckBox() {
    }

    public CheckBox(String text) {
        super(text);
    }

    public CheckBox(String text, boolean selected) {
        super(text, selected);
    }
}
