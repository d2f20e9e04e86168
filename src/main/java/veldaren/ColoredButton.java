/*
 * Adds only isColored, which is true when a background was set explicitly and is not a UIResource
 * installed by the look and feel.
 */
package veldaren;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.plaf.UIResource;

/** A button whose own background colour, once set, is painted instead of the theme's shades. */
public class ColoredButton extends JButton {

    public ColoredButton() {
    }

    public ColoredButton(String text) {
        super(text);
    }

    public ColoredButton(Icon icon) {
        super(icon);
    }

    public ColoredButton(Action action) {
        super(action);
    }

    public boolean isColored() {
        // For example, setBackground(Color.RED) makes this true, while a theme's ColorUIResource
        // keeps it false.
        return isBackgroundSet() && !(getBackground() instanceof UIResource);
    }
}
