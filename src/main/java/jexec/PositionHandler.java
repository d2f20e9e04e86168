/*
 * Stores five position figures that are written together only through the protected set, which
 * subclasses such as BondPositionEditor expose; the public getters read them back.
 */
package jexec;

/** Keeps one account's position in one contract as the client shows it. */
public class PositionHandler {

    private double m_position;
    private double m_marketPrice;
    private double m_marketValue;
    private double m_averageCost;
    /**
     * Null until set is first called; the numeric fields start at 0.
     */
    private String m_currency;

    /**
     * Each call replaces all five values, and none is derived from another, so market value is not
     * recomputed from position times price.
     */
    protected void set(double position, double marketPrice, double marketValue, double averageCost, String currency) {
        m_position = position;
        m_marketPrice = marketPrice;
        m_marketValue = marketValue;
        m_averageCost = averageCost;
        m_currency = currency;
    }

    public double position() {
        return m_position;
    }

    public double marketPrice() {
        return m_marketPrice;
    }

    public double marketValue() {
        return m_marketValue;
    }

    public double averageCost() {
        return m_averageCost;
    }

    public String currency() {
        return m_currency;
    }
}
