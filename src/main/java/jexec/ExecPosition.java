/*
 * Adds signed execution quantities into a running position and passes each trade on to its
 * PnlData, which sums the money traded.
 */
package jexec;

/**
 * An account's position in one contract, as its executions build it.
 */
public class ExecPosition {

    private double m_position;
    private final PnlData m_pnl = new PnlData();

    public double getPosition() {
        return m_position;
    }

    public PnlData getPnl() {
        return m_pnl;
    }

    public void addExecution(double quantity, double price) {
        // Quantity carries its sign: a buy of 100 then a sell of -40 leaves 60, while PnlData adds
        // 100*p1 + 40*p2 because it uses the absolute size.
        m_position += quantity;
        m_pnl.addTrade(quantity, price);
    }

    /** Starts a new trading day: the money traded since midnight goes back to zero. */
    public void resetDaily() {
        // Only the P&L figures are reset; the position carries over to the new day.
        m_pnl.resetDaily();
    }
}
