/*
 * A label with a 3-pixel bottom gap that turns every font set on it into its bold form; a null
 * font passes through unchanged.
 */
package feature.optionseries.hybridselection;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/** The bold title over the popup's value list. */
class HeaderLabel extends JLabel {
    HeaderLabel(String text) {
        super(text);
        setBorder(new EmptyBorder(0, 0, 3, 0));
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font == null ? null : font.deriveFont(Font.BOLD));
    }
}
