/*
 * Supplies a default method that scales pixel sizes by the font size relative to 13.
 */
package veldaren.layout;

import java.awt.Font;

/**
 * A layout that lays its components out along one axis, with gaps that grow with the font.
 */
public interface AxisAware {
    int BASE_FONT_SIZE = 13;

    /**
     * A pixel size for the 13pt base font, scaled to the given font; a null font keeps it.
     */
    default int scaleToFont(Font font, int size) {
        // The result is truncated; for example, 6 px with a 15pt font gives 6*15/13 = 6.92, so 6.
        return font == null ? size : (int) (size * font.getSize2D() / BASE_FONT_SIZE);
    }
}
