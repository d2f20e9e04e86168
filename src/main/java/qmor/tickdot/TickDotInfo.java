/*
 * Keeps a running maximum. maxWidth records a width and returns the largest seen since the last
 * reset, which sets it back to 0.
 */
package qmor.tickdot;

/**
 * Shared by the price cells of one column: the widest text seen, so the dots of all rows line up.
 */
public class TickDotInfo {
    private int m_maxWidth;

    public int maxWidth(int width) {
        if (width > m_maxWidth) {
            m_maxWidth = width;
        }
        return m_maxWidth;
    }

    public void reset() {
        m_maxWidth = 0;
    }
}
