/*
 * It is not a UIResource, so Swing's default installation leaves a margin of this type in place.
 */
package veldaren;

import java.awt.Insets;

/** The margin that a button keeps when the look and feel installs its own. */
public class ButtonInsets extends Insets {
    public ButtonInsets(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }
}
