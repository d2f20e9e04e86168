/*
 * The button implements it; the status-bar UI calls it while shading.
 */
package veldaren.plaf;

import java.awt.Color;

/**
 * A button that tells its status-bar UI which background to shade it with.
 */
public interface BackgroundProvider {
    Color getBackgroundColor();
}
