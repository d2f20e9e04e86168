/*
 * Holds only the settings of the rounded button look: an arc ratio, a focus-effect switch and a
 * padding border. Each setting is an overridable method, and this class does no painting of its
 * own.
 */
package twslaunch.veldaren.plaf;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * Button delegate of the launcher's look: rounded corners whose arc follows the button height,
 * and a focus effect.
 */
public class LauncherRoundedButtonUI extends MetalButtonUI {
    private static final float ARC_RATIO = 0.4f;

    protected float getArcRatio() {
        return ARC_RATIO;
    }

    /**
     * A button that cannot take the focus gets no focus effect.
     */
    protected boolean isFocusEffectEnabled(JComponent button) {
        return button.isFocusable();
    }

    /**
     * This padding is 2 pixels at the top and bottom and 8 pixels at each side.
     */
    protected Border getBorder() {
        return BorderFactory.createEmptyBorder(2, 8, 2, 8);
    }
}
