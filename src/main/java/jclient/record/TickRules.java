/*
 * Holds one minimum tick, which is 0.01 until set.
 */
package jclient.record;

/** The price step that a record's quote updates are rounded to. */
public class TickRules {
    private double m_minTick = 0.01;

    public double getMinTick() {
        return m_minTick;
    }

    public void setMinTick(double minTick) {
        m_minTick = minTick;
    }

    /**
     * Returns the same value as getMinTick.
     */
    public double getTickSize() {
        return m_minTick;
    }
}
