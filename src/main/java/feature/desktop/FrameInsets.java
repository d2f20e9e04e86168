/*
 * Each constant fixes a top, left, bottom and right margin in pixels.
 */
package feature.desktop;

import java.awt.Insets;

/**
 * The border around a frame placed on a desktop.
 */
public enum FrameInsets {
    /**
     * Values run top, left, bottom, right, so DEFAULT has a 2-pixel top and 10 on the other sides.
     */
    DEFAULT(2, 10, 10, 10),
    NONE(0, 0, 0, 0);

    private final int m_top;
    private final int m_left;
    private final int m_bottom;
    private final int m_right;

    FrameInsets(int top, int left, int bottom, int right) {
        m_top = top;
        m_left = left;
        m_bottom = bottom;
        m_right = right;
    }

    public Insets getInsets() {
        // Builds a new Insets on each call, so a caller may change it without affecting others.
        return new Insets(m_top, m_left, m_bottom, m_right);
    }
}
