/*
 * An immutable pair of float factors, one for x and one for y.
 */
package jutils;

/** Factors by which widths and heights are scaled. */
public final class Scale {
    private final float x;
    private final float y;

    public Scale(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        // Uses float text, so new Scale(1.5f, 2f) prints "1.5x2.0".
        return x + "x" + y;
    }
}
