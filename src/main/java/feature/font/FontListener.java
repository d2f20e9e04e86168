/*
 * Takes only the size from a new font and keeps the target's family and style; a bold 12-point
 * target told of a 16-point font becomes bold 16.
 */
package feature.font;

import java.awt.Component;
import java.awt.Font;

/**
 * Keeps the font of a component at the size of the current font.
 */
public class FontListener extends jclient.FontListener {

    public FontListener(Component target) {
        super(target);
    }

    public void fontChanged(Font font) {
        Component target = getTarget();
        // A null target or font is ignored; a target with no font takes the new font whole.
        if (target != null && font != null) {
            Font current = target.getFont();
            target.setFont(current == null ? font : current.deriveFont((float) font.getSize()));
        }
    }
}
