/*
 * Sums the absolute traded value of trades until resetDaily sets it back to zero; both getters
 * return that same running sum.
 */
package jexec;

/**
 * The profit and loss figures of a position, kept since midnight.
 */
public class PnlData {

    private double m_moneyTraded;

    public double getMoneyTraded() {
        return m_moneyTraded;
    }

    public double moneyTradedSinceMidnight() {
        return m_moneyTraded;
    }

    public void addTrade(double quantity, double price) {
        // Taking the absolute quantity makes buys and sells both add: -50 at 20 adds 1000.
        m_moneyTraded += Math.abs(quantity) * price;
    }

    public void resetDaily() {
        m_moneyTraded = 0;
    }
}
