/*
 * An immutable pair of float fractions, one for width and one for height.
 */
package jutils;

/** Fractions of a width and a height. */
public final class SizeRatio {
    private final float width;
    private final float height;

    public SizeRatio(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    @Override
    public String toString() {
        // Uses float text, so new SizeRatio(0.5f, 1f) prints "0.5x1.0".
        return width + "x" + height;
    }
}
