/*
 * Holds the buy and sell sides of a customer trade ticket as paired values. Each setter writes
 * both sides together, and the fields are volatile so other threads see new values. Either
 * exchange may stay null and either size may stay -1 independently.
 */
package jclient;

/** The buy and sell sides of a contract's customer trade ticket: the exchange and the size text of each. */
public class CttDetails {
    private volatile String m_buyExchange;
    private volatile String m_sellExchange;
    private volatile String m_buySizeText;
    private volatile String m_sellSizeText;
    /**
     * -1 marks a size not yet known, since a real size is not negative.
     */
    private volatile double m_buySize = -1;
    private volatile double m_sellSize = -1;

    public boolean hasExchange() {
        // True when at least one side has an exchange, e.g. a buy exchange set and the sell
        // exchange still null.
        return m_buyExchange != null || m_sellExchange != null;
    }

    public String getBuyExchange() {
        return m_buyExchange;
    }

    public String getSellExchange() {
        return m_sellExchange;
    }

    public void setExchanges(String buyExchange, String sellExchange) {
        // Two volatile writes, not one atomic step: a reader between them can see a new buy side
        // with the old sell side.
        m_buyExchange = buyExchange;
        m_sellExchange = sellExchange;
    }

    public String getBuySizeText() {
        return m_buySizeText;
    }

    public String getSellSizeText() {
        return m_sellSizeText;
    }

    public void setSizeTexts(String buySizeText, String sellSizeText) {
        m_buySizeText = buySizeText;
        m_sellSizeText = sellSizeText;
    }

    /** The customer's buy size; -1 while none is known. */
    public double getBuySize() {
        return m_buySize;
    }

    /** The customer's sell size; -1 while none is known. */
    public double getSellSize() {
        return m_sellSize;
    }

    public void setSizes(double buySize, double sellSize) {
        m_buySize = buySize;
        m_sellSize = sellSize;
    }
}
