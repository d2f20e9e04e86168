/*
 * One eagerly built instance serves every caller. Each refresh asks the current
 * KeyboardFocusManager for the focus owner again rather than keeping a reference.
 */
package twslaunch.veldaren.effect;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

/**
 * Repaints the focused component, so its focus effect follows a value change.
 */
public final class EffectController {
    private static final EffectController INSTANCE = new EffectController();

    private EffectController() {
    }

    public static EffectController getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        // The focus owner is null when no component of this application holds the focus, and then
        // nothing is repainted.
        if (owner != null) {
            owner.repaint();
        }
    }
}
