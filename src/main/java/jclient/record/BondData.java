/*
 * Holds a bond's factor, which is 1.0 until set.
 */
package jclient.record;

/** A bond's record values: its principal factor. */
public class BondData {
    private double m_factor = 1.0;

    public double getFactor() {
        return m_factor;
    }

    public void setFactor(double factor) {
        m_factor = factor;
    }
}
