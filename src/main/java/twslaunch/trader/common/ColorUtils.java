/*
 * A null colour becomes the look and feel's panel background, or light gray when that is unset
 * too.
 */
package twslaunch.trader.common;

import java.awt.Color;

import javax.swing.UIManager;

/** Colors of the look and feel that a theme may leave unset. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The color itself; where the theme sets none, the panels' background. */
    public static Color resolve(Color color) {
        if (color != null) {
            return color;
        }
        // Read from UIManager at each call, so a changed look and feel is picked up.
        Color background = UIManager.getColor("Panel.background");
        return background != null ? background : Color.LIGHT_GRAY;
    }
}
