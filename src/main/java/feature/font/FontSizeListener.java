/*
 * After the base class resizes the target's font, marks its layout stale and repaints, so sizes
 * derived from the font are recomputed at the next layout.
 */
package feature.font;

import java.awt.Component;
import java.awt.Font;

/**
 * Follows the font size for a UI whose sizes are scaled: the component is laid out again.
 */
public class FontSizeListener extends FontListener {

    public FontSizeListener(Component target) {
        super(target);
    }

    @Override
    public void fontChanged(Font font) {
        super.fontChanged(font);
        Component target = getTarget();
        if (target != null) {
            target.invalidate();
            target.repaint();
        }
    }
}
