/*
 * Keeps no values of its own: every getter reads the RatingCell and every setter writes to it. The
 * level therefore always shows the cell's current state and shares that state with any other
 * object holding the same cell, such as QuoteRecord.
 */
package jclient.record;

import jclient.RatingCell;

/** The top level of a quote: bid and ask prices and sizes, read from and written to its cell. */
public class QuoteLevel {
    private final RatingCell m_cell;

    public QuoteLevel(RatingCell cell) {
        m_cell = cell;
    }

    public double getBidPrice() {
        return m_cell.getBid();
    }

    public void setBidPrice(double bidPrice) {
        m_cell.setBid(bidPrice);
    }

    public double getAskPrice() {
        return m_cell.getAsk();
    }

    public void setAskPrice(double askPrice) {
        m_cell.setAsk(askPrice);
    }

    public int getBidSize() {
        return m_cell.getBidSize();
    }

    public void setBidSize(int bidSize) {
        m_cell.setBidSize(bidSize);
    }

    public int getAskSize() {
        return m_cell.getAskSize();
    }

    public void setAskSize(int askSize) {
        m_cell.setAskSize(askSize);
    }
}
