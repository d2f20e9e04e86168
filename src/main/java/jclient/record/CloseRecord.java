/*
 * A mutable holder of a close price and an int attribute. The close starts at Double.MAX_VALUE, a
 * value that ContractPrices does not accept as a price.
 */
package jclient.record;

/** A record's close price and the attribute the server marks it with. */
public class CloseRecord {
    private double m_close = Double.MAX_VALUE;
    private int m_attribute;

    public double getClose() {
        return m_close;
    }

    public void setClose(double close) {
        m_close = close;
    }

    public int getAttribute() {
        return m_attribute;
    }

    public void setAttribute(int attribute) {
        m_attribute = attribute;
    }
}
