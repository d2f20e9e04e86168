/*
 * A plain holder of the bid, the ask and their sizes on each of the two venues, set and read one
 * field at a time.
 */
package feature.pm;

/** The best quotes of a bond on the two trading venues the price monitor compares (IBCO and mATS). */
public class VenueQuotes {
    /**
     * All prices and sizes start at 0, so an unset quote reads as 0 rather than as missing.
     */
    private double m_ibcoAsk;
    private double m_ibcoBid;
    private int m_ibcoAskSize;
    private int m_ibcoBidSize;
    private double m_matsAsk;
    private double m_matsBid;
    private int m_matsAskSize;
    private int m_matsBidSize;

    /**
     * Setters store values as given; nothing checks that the bid is below the ask or that sizes
     * are non-negative.
     */
    public double getIbcoAsk() { return m_ibcoAsk; }
    public void setIbcoAsk(double ibcoAsk) { m_ibcoAsk = ibcoAsk; }
    public double getIbcoBid() { return m_ibcoBid; }
    public void setIbcoBid(double ibcoBid) { m_ibcoBid = ibcoBid; }
    public int getIbcoAskSize() { return m_ibcoAskSize; }
    public void setIbcoAskSize(int ibcoAskSize) { m_ibcoAskSize = ibcoAskSize; }
    public int getIbcoBidSize() { return m_ibcoBidSize; }
    public void setIbcoBidSize(int ibcoBidSize) { m_ibcoBidSize = ibcoBidSize; }
    public double getMatsAsk() { return m_matsAsk; }
    public void setMatsAsk(double matsAsk) { m_matsAsk = matsAsk; }
    public double getMatsBid() { return m_matsBid; }
    public void setMatsBid(double matsBid) { m_matsBid = matsBid; }
    public int getMatsAskSize() { return m_matsAskSize; }
    public void setMatsAskSize(int matsAskSize) { m_matsAskSize = matsAskSize; }
    public int getMatsBidSize() { return m_matsBidSize; }
    public void setMatsBidSize(int matsBidSize) { m_matsBidSize = matsBidSize; }
}
