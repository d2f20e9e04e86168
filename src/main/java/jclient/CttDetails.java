package jclient;

/** The buy and sell sides of a contract's customer trade ticket: the exchange and the size text of each. */
public class CttDetails {
    private volatile String m_buyExchange;
    private volatile String m_sellExchange;
    private volatile String m_buySizeText;
    private volatile String m_sellSizeText;

    public boolean hasExchange() {
        return m_buyExchange != null || m_sellExchange != null;
    }

    public String getBuyExchange() {
        return m_buyExchange;
    }

    public String getSellExchange() {
        return m_sellExchange;
    }

    public void setExchanges(String buyExchange, String sellExchange) {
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
}
