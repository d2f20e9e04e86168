/*
 * A Rectangle copy of the given bounds that adds in-place shifting of its origin, with double
 * offsets rounded to the nearest integer.
 */
package feature.desktop;

import java.awt.Rectangle;

/**
 * The bounds of a frame on a desktop, which can be shifted when the desktop moves.
 */
@SuppressWarnings("serial")
public class FrameBounds extends Rectangle {

    public FrameBounds(Rectangle bounds) {
        super(bounds);
    }

    /**
     * Bounds are valid when they are set and have an area.
     */
    public static boolean isValid(FrameBounds bounds) {
        // A zero or negative width or height is invalid, as is null.
        return bounds != null && bounds.width > 0 && bounds.height > 0;
    }

    public void shiftX(int dx) {
        x += dx;
    }

    public void shiftY(int dy) {
        y += dy;
    }

    public void shiftX(double dx) {
        // Math.round gives 2.5 to 3 and -2.5 to -2; the result is then added through the int
        // overload.
        shiftX((int) Math.round(dx));
    }

    public void shiftY(double dy) {
        shiftY((int) Math.round(dy));
    }
}
