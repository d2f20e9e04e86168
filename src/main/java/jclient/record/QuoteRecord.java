/*
 * Holds a RatingCell and a QuoteLevel built over the same cell, so its setters and the level's
 * setters change the same values, and quoteLevel() always reads what setBid and the other setters
 * wrote.
 */
package jclient.record;

import jclient.RatingCell;

/** The quote of a record: its top level, which the setters change in the record's cell. */
public class QuoteRecord {
    private final RatingCell m_cell;
    private final QuoteLevel m_level;

    public QuoteRecord(RatingCell cell) {
        m_cell = cell;
        m_level = new QuoteLevel(cell);
    }

    public QuoteLevel quoteLevel() {
        return m_level;
    }

    public void setBid(double bid) {
        m_cell.setBid(bid);
    }

    public void setAsk(double ask) {
        m_cell.setAsk(ask);
    }

    public void setBidSize(int size) {
        m_cell.setBidSize(size);
    }

    public void setAskSize(int size) {
        m_cell.setAskSize(size);
    }
}
