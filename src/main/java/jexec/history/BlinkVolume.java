/*
 * Immutable fill count, with a shared NONE instance whose count is zero.
 */
package jexec.history;

/**
 * How strongly completed orders make the trade window blink: by the number of fills counted.
 */
public class BlinkVolume {

    public static final BlinkVolume NONE = new BlinkVolume(0);

    private final int m_fills;

    public BlinkVolume(int fills) {
        m_fills = fills;
    }

    public int fills() {
        return m_fills;
    }

    /**
     * Tests the count itself, so any instance built with 0, not only NONE, reports none.
     */
    public boolean isNone() {
        return m_fills == 0;
    }
}
