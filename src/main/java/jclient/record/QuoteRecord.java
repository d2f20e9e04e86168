package jclient.record;

/** The quote of a record: its top level, which the setters change. */
public class QuoteRecord {
    private final QuoteLevel m_level = new QuoteLevel();

    public QuoteLevel quoteLevel() {
        return m_level;
    }

    public void setBid(double bid) {
        m_level.setBidPrice(bid);
    }

    public void setAsk(double ask) {
        m_level.setAskPrice(ask);
    }

    public void setBidSize(int size) {
        m_level.setBidSize(size);
    }

    public void setAskSize(int size) {
        m_level.setAskSize(size);
    }
}
