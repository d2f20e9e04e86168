/*
 * A JToggleButton that reports its selected state as its toggled state; each constructor passes
 * straight to JToggleButton.
 */
package veldaren;

import javax.swing.Action;
import javax.swing.JToggleButton;

/**
 * Toggle button painted by the rounded button UI; while selected it is painted flat and pressed.
 */
public class ToggleButton extends JToggleButton implements Toggleable {
    public ToggleButton() {
    }

    public ToggleButton(String text) {
        super(text);
    }

    public ToggleButton(Action action) {
        super(action);
    }

    @Override
    public boolean isToggled() {
        return isSelected();
    }
}
