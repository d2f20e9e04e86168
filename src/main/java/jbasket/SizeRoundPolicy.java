/*
 * A mutable rounding rule that starts as NEAREST with a lot of 1.
 */
package jbasket;

import mivalia.DontObfuscate;

/**
 * How basket order sizes computed from weights are rounded: to a multiple of a lot, up or down or
 * to the nearest. Stored in the basket settings.
 */
public class SizeRoundPolicy implements DontObfuscate {

    public enum Mode {
        NEAREST, UP, DOWN
    }

    private Mode m_mode = Mode.NEAREST;
    private int m_lot = 1;

    public Mode getMode() {
        return m_mode;
    }

    public void setMode(Mode mode) {
        m_mode = mode;
    }

    public int getLot() {
        return m_lot;
    }

    public void setLot(int lot) {
        // A lot below 1 becomes 1, which keeps round from dividing by zero or by a negative lot.
        m_lot = Math.max(1, lot);
    }

    /** The size rounded to a whole number of lots. */
    public long round(double size) {
        // For size 250 and lot 100 there are 2.5 lots, giving 300 for NEAREST and UP and 200 for
        // DOWN; Math.round takes -2.5 to -2, so -250 rounds to -200.
        double lots = size / m_lot;
        long n;
        switch (m_mode) {
        case UP: n = (long) Math.ceil(lots); break;
        case DOWN: n = (long) Math.floor(lots); break;
        default: n = Math.round(lots);
        }
        return n * m_lot;
    }
}
