/*
 * A JLabel built from an icon alone, with no text.
 */
package veldaren;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Label that shows an icon only, with its message as tooltip.
 */
public class IconLabel extends JLabel {
    public IconLabel(Icon icon) {
        super(icon);
    }
}
