/*
 * Serves two shapes of data. The three-argument constructor builds a single book level (price,
 * size and side), the kind StockMktDepthData and MuniDeepBook hold. of(RatingCell) or the setters
 * fill a snapshot of a whole quote row. The two shapes use separate fields, so a book level's bid
 * and ask prices stay NaN and a snapshot's price stays NaN. Doubles start at NaN and counts at 0
 * to mark values never set, while the tick fields start at Integer.MAX_VALUE. Nothing here is
 * synchronized.
 */
package jclient.record;

import jclient.RatingCell;

/** One level of a book (price and size on one side), or a whole quote level kept aside (both sides, last and session values). */
public class PriceLevel {
    /**
     * NaN until set, which stays the case for snapshots that are not book levels.
     */
    private double m_price = Double.NaN;
    private int m_size;
    private boolean m_bid;
    private double m_bidPrice = Double.NaN;
    private double m_askPrice = Double.NaN;
    private int m_bidSize;
    private int m_askSize;
    /**
     * Integer.MAX_VALUE until of() copies the cell's rating ticks; no setter changes either tick
     * field.
     */
    private int m_bidTicks = Integer.MAX_VALUE;
    private int m_askTicks = Integer.MAX_VALUE;
    private double m_last = Double.NaN;
    private int m_lastSize;
    /**
     * of() does not fill this field, so it stays NaN unless setLastValue is called.
     */
    private double m_lastValue = Double.NaN;
    private double m_high = Double.NaN;
    private double m_low = Double.NaN;
    private double m_open = Double.NaN;
    private double m_close = Double.NaN;
    /**
     * Borrow and lend values are set only through their own setters, never by of().
     */
    private double m_borrowRate = Double.NaN;
    private int m_borrowQuantity;
    private double m_lendRate = Double.NaN;
    private int m_lendQuantity;

    public PriceLevel() {
    }

    public PriceLevel(double price, int size, boolean bid) {
        m_price = price;
        m_size = size;
        m_bid = bid;
    }

    /** The cell's current top level, with the ticks its rating gives each side. */
    public static PriceLevel of(RatingCell cell) {
        // Copies the cell's current values once; the level holds primitives, so later changes to
        // the cell do not reach it. Price, size, side, last value and the borrow and lend values
        // keep their defaults.
        PriceLevel level = new PriceLevel();
        level.setBid(cell.getBid());
        level.setAsk(cell.getAsk());
        level.setBidSize(cell.getBidSize());
        level.setAskSize(cell.getAskSize());
        level.setLast(cell.getLast());
        level.setLastSize(cell.getLastSize());
        level.setHigh(cell.getHigh());
        level.setLow(cell.getLow());
        level.setOpen(cell.getOpen());
        level.setClose(cell.getClose());
        // Written to the fields directly because the class has no setters for the ticks.
        level.m_bidTicks = cell.getRatingBidTicks();
        level.m_askTicks = cell.getRatingAskTicks();
        return level;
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

    public void setPrice(double price) {
        m_price = price;
    }

    public void setSize(int size) {
        m_size = size;
    }

    public double getBidPrice() {
        return m_bidPrice;
    }

    public double getAskPrice() {
        return m_askPrice;
    }

    public int getBidTicks() {
        return m_bidTicks;
    }

    public int getAskTicks() {
        return m_askTicks;
    }

    public void setBid(double bid) {
        m_bidPrice = bid;
    }

    public void setAsk(double ask) {
        m_askPrice = ask;
    }

    /**
     * Same as setBid; the other name stores nothing different, and saveAsk likewise matches
     * setAsk.
     */
    public void saveBid(double bid) {
        setBid(bid);
    }

    public void saveAsk(double ask) {
        setAsk(ask);
    }

    public int getBidSize() {
        return m_bidSize;
    }

    public void setBidSize(int size) {
        m_bidSize = size;
    }

    public int getAskSize() {
        return m_askSize;
    }

    public void setAskSize(int size) {
        m_askSize = size;
    }

    public double getLast() {
        return m_last;
    }

    public void setLast(double last) {
        m_last = last;
    }

    public int getLastSize() {
        return m_lastSize;
    }

    public void setLastSize(int size) {
        m_lastSize = size;
    }

    public double getLastValue() {
        return m_lastValue;
    }

    public void setLastValue(double value) {
        m_lastValue = value;
    }

    public double getHigh() {
        return m_high;
    }

    public void setHigh(double high) {
        m_high = high;
    }

    public double getLow() {
        return m_low;
    }

    public void setLow(double low) {
        m_low = low;
    }

    public double getOpen() {
        return m_open;
    }

    public void setOpen(double open) {
        m_open = open;
    }

    public double getClose() {
        return m_close;
    }

    public void setClose(double close) {
        m_close = close;
    }

    public double getBorrowRate() {
        return m_borrowRate;
    }

    public void setBorrowRate(double rate) {
        m_borrowRate = rate;
    }

    public int getBorrowQuantity() {
        return m_borrowQuantity;
    }

    public void setBorrowQuantity(int quantity) {
        m_borrowQuantity = quantity;
    }

    public double getLendRate() {
        return m_lendRate;
    }

    public void setLendRate(double rate) {
        m_lendRate = rate;
    }

    public int getLendQuantity() {
        return m_lendQuantity;
    }

    public void setLendQuantity(int quantity) {
        m_lendQuantity = quantity;
    }
}
