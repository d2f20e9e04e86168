package jclient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cell of quote values that a row reads: prices and sizes, close, borrow and lend terms, a
 * rating. Setters change values; fireUpdate/publish tell the listeners.
 */
public class RatingCell {
    private double m_bid = Double.NaN;
    private double m_ask = Double.NaN;
    private double m_last = Double.NaN;
    private double m_close = Double.NaN;
    private int m_bidSize;
    private int m_askSize;
    private int m_lastSize;
    private double m_borrowRate = Double.NaN;
    private int m_borrowQuantity;
    private double m_lendRate = Double.NaN;
    private int m_lendQuantity;
    private jcolumn.analyst.provider.RatingValue m_ratingValue;
    private double m_ratingBid = Double.NaN;
    private double m_ratingAsk = Double.NaN;
    private int m_ratingBidTicks = Integer.MAX_VALUE;
    private int m_ratingAskTicks = Integer.MAX_VALUE;
    private long m_updateTime;
    private generictick.EmaValues m_emaValues;
    private feature.altavista.FundData m_fundData;
    private feature.altavista.FiscalYearData m_fyData;
    private final List<Runnable> m_listeners = new CopyOnWriteArrayList<>();

    /** A value with two decimals, as the rating and NAV cells show it. */
    public static String formatDecimal(double value) {
        return String.format("%.2f", value);
    }

    public static boolean isNull(RatingCell cell) {
        return cell == null;
    }

    public static boolean isMissing(RatingCell cell) {
        return cell == null;
    }

    /** The AltaVista ETF metrics of the contract, or null before they came. */
    public feature.altavista.FundData altavistaData() {
        return m_fundData;
    }

    /** The AltaVista fiscal-year figures of the company, or null before they came. */
    public feature.altavista.FiscalYearData getFYData() {
        return m_fyData;
    }

    /** Keeps AltaVista data that a rating tick brought: ETF metrics or fiscal-year figures. */
    public void setValue(Object value) {
        if (value instanceof feature.altavista.FundData) {
            m_fundData = (feature.altavista.FundData) value;
        } else if (value instanceof feature.altavista.FiscalYearData) {
            m_fyData = (feature.altavista.FiscalYearData) value;
        }
    }

    public static boolean isEmpty(RatingCell cell) {
        return cell == null || cell.isEmpty();
    }

    public boolean isEmpty() {
        return Double.isNaN(m_bid) && Double.isNaN(m_ask) && Double.isNaN(m_last) && m_ratingValue == null;
    }

    /** Quotes are coming in for the contract. */
    public boolean isActive() {
        return !isNoData();
    }

    public boolean isNoData() {
        return isEmpty() && Double.isNaN(m_close);
    }

    public double getBid() {
        return m_bid;
    }

    public void setBid(double bid) {
        m_bid = bid;
    }

    public double getAsk() {
        return m_ask;
    }

    public void setAsk(double ask) {
        m_ask = ask;
    }

    public void setAskPrice(double ask) {
        setAsk(ask);
    }

    public double getLast() {
        return m_last;
    }

    public void setLast(double last) {
        m_last = last;
    }

    public double getClosePrice() {
        return m_close;
    }

    public void setClosePrice(double close) {
        m_close = close;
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

    public int getLastSize() {
        return m_lastSize;
    }

    public void setLastSize(int size) {
        m_lastSize = size;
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

    /** The moving averages of the last price, as the EMA tick last sent them (null before). */
    public generictick.EmaValues getEmaValues() {
        return m_emaValues;
    }

    public void setEmaValues(generictick.EmaValues values) {
        m_emaValues = values;
    }

    public jcolumn.analyst.provider.RatingValue getRatingValue() {
        return m_ratingValue;
    }

    public void setRatingValue(jcolumn.analyst.provider.RatingValue value) {
        m_ratingValue = value;
    }

    public double getRatingBid() {
        return m_ratingBid;
    }

    public double getRatingAsk() {
        return m_ratingAsk;
    }

    public int getRatingBidTicks() {
        return m_ratingBidTicks;
    }

    public int getRatingAskTicks() {
        return m_ratingAskTicks;
    }

    public void setRating(double bid, int bidTicks, double ask, int askTicks) {
        m_ratingBid = bid;
        m_ratingBidTicks = bidTicks;
        m_ratingAsk = ask;
        m_ratingAskTicks = askTicks;
    }

    /** The price a use takes: the last, or the close when there is no last. */
    public double getPrice(Record.PriceUsage usage) {
        return Double.isNaN(m_last) ? m_close : m_last;
    }

    /** Stale when no value came for a minute. */
    public boolean isStale() {
        return m_updateTime > 0 && System.currentTimeMillis() - m_updateTime > 60_000;
    }

    public void addListener(Runnable listener) {
        m_listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        m_listeners.remove(listener);
    }

    public void fireUpdate() {
        m_updateTime = System.currentTimeMillis();
        for (Runnable listener : m_listeners) {
            listener.run();
        }
    }

    public void notifyChanged() {
        fireUpdate();
    }

    public void publish() {
        fireUpdate();
    }
}
