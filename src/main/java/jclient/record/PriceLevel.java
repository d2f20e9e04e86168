package jclient.record;

/** One level of a book: price and size on one side. */
public class PriceLevel {
    private final double m_price;
    private final int m_size;
    private final boolean m_bid;

    public PriceLevel(double price, int size, boolean bid) {
        m_price = price;
        m_size = size;
        m_bid = bid;
    }

    public double getPrice() {
        return m_price;
    }

    public int getSize() {
        return m_size;
    }

    public boolean isBid() {
        return m_bid;
    }
}
