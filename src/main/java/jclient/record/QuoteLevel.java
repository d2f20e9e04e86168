package jclient.record;

/** The top level of a quote: bid and ask prices and sizes. */
public class QuoteLevel {
    private double m_bidPrice = Double.NaN;
    private double m_askPrice = Double.NaN;
    private int m_bidSize;
    private int m_askSize;

    public double getBidPrice() {
        return m_bidPrice;
    }

    public void setBidPrice(double bidPrice) {
        m_bidPrice = bidPrice;
    }

    public double getAskPrice() {
        return m_askPrice;
    }

    public void setAskPrice(double askPrice) {
        m_askPrice = askPrice;
    }

    public int getBidSize() {
        return m_bidSize;
    }

    public void setBidSize(int bidSize) {
        m_bidSize = bidSize;
    }

    public int getAskSize() {
        return m_askSize;
    }

    public void setAskSize(int askSize) {
        m_askSize = askSize;
    }
}
