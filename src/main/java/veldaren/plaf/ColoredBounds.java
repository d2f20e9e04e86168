/*
 * Holds a rectangle and an optional color in final fields; the color is null when the one-argument
 * constructor is used.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Rectangle;

public class ColoredBounds {
    private final Rectangle bounds;
    private final Color color;

    public Rectangle getBounds() {
        return this.bounds;
    }

    public Color getColor() {
        return this.color;
    }

    public ColoredBounds(Rectangle rectangle) {
        this(rectangle, null);
    }

    public ColoredBounds(Rectangle rectangle, Color color) {
        this.bounds = rectangle;
        this.color = color;
    }
}
