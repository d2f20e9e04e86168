/*
 * Exposes the inherited position and PnlData under shorter method names; it adds no state.
 */
package jexec;

/**
 * A position as the session's position list holds it.
 */
public class PositionEntry extends ExecPosition {

    public double position() {
        return getPosition();
    }

    public PnlData pnlData() {
        return getPnl();
    }
}
