/*
 * A FontListener subtype used for buttons; it adds no behaviour.
 */
package feature.font;

import java.awt.Component;

/**
 * The listener that keeps a button's font following the font size.
 */
public class FontTracker extends FontListener {

    public FontTracker(Component target) {
        super(target);
    }
}
