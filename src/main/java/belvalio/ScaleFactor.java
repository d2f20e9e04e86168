/*
 * An unchanging holder of three scale values, with helpers that scale integer coordinates and
 * Dimension sizes and round the results up.
 */
package belvalio;

import java.awt.Dimension;

/**
 * Horizontal and vertical scale of a layout moved to a screen of another size, and the scale of
 * the contents (fonts) that goes with it.
 */
public class ScaleFactor {

    /**
     * Leaves both axes unchanged, with a content scale of 0.
     */
    public static final ScaleFactor NULL = new ScaleFactor(1.0, 1.0, 0);

    private final double m_scaleX;
    private final double m_scaleY;
    private final double m_contentScale;

    public ScaleFactor(double scaleX, double scaleY, double contentScale) {
        m_scaleX = scaleX;
        m_scaleY = scaleY;
        m_contentScale = contentScale;
    }

    public double getScaleX() {
        return m_scaleX;
    }

    public double getScaleY() {
        return m_scaleY;
    }

    /**
     * Return the same values as getScaleX and getScaleY.
     */
    public double getXScale() {
        return m_scaleX;
    }

    public double getYScale() {
        return m_scaleY;
    }

    public double getContentScale() {
        return m_contentScale;
    }

    /**
     * Rounds up after scaling: 101 at 0.5 gives 50.5, then 51. A negative -3 at 0.5 gives -1,
     * since ceil moves toward positive infinity.
     */
    public int scaleX(int x) {
        return (int) Math.ceil(x * m_scaleX);
    }

    public int scaleY(int y) {
        return (int) Math.ceil(y * m_scaleY);
    }

    public Dimension scale(Dimension size) {
        return new Dimension(scaleX(size.width), scaleY(size.height));
    }

    @Override
    public String toString() {
        return "ScaleFactor x=" + m_scaleX + " y=" + m_scaleY + " content=" + m_contentScale;
    }
}
