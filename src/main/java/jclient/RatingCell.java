/*
 * Holds one contract's quote values in plain mutable fields, with NaN marking a price that has not
 * arrived, plus a list of Runnable listeners that fireUpdate runs after stamping the update time.
 * Setters only store, and nothing is told until a caller invokes fireUpdate or one of its aliases,
 * so a writer can change several fields and notify once. Price lookups fall back from the
 * requested kind to the close depending on the PriceUsage, and subscribe builds on that with a
 * one-shot listener and a Swing timer. The nested views LastPrice and CellValue keep no values of
 * their own and write straight into this cell. owner() ties the cell to MarketData and is null
 * here, so server requests only happen in subclasses that override it.
 */
package jclient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cell of quote values that a row reads: prices and sizes, close, borrow and lend terms, a
 * rating. Setters change values; fireUpdate/publish tell the listeners.
 */
public class RatingCell implements jclient.record.RecordInfo {
    private double m_bid = Double.NaN;
    private double m_ask = Double.NaN;
    private double m_last = Double.NaN;
    private double m_close = Double.NaN;
    private int m_bidSize;
    private int m_askSize;
    private int m_lastSize;
    /**
     * Starts at Double.MAX_VALUE rather than NaN, so a NaN test never sees it as unset.
     */
    private double m_borrowRate = Double.MAX_VALUE;
    private int m_borrowQuantity;
    private double m_lendRate = Double.NaN;
    private int m_lendQuantity;
    private jcolumn.analyst.provider.RatingValue m_ratingValue;
    private double m_ratingBid = Double.NaN;
    private double m_ratingAsk = Double.NaN;
    /**
     * Both tick counts start at Integer.MAX_VALUE until setRating stores real ones.
     */
    private int m_ratingBidTicks = Integer.MAX_VALUE;
    private int m_ratingAskTicks = Integer.MAX_VALUE;
    /**
     * Wall-clock millis of the last fireUpdate; it stays 0 until the first one, which keeps
     * isStale false.
     */
    private long m_updateTime;
    private generictick.EmaValues m_emaValues;
    private feature.altavista.FundData m_fundData;
    private feature.altavista.FiscalYearData m_fyData;
    private RatingData m_ratingData;
    /**
     * Copy-on-write, so fireUpdate iterates a snapshot and a listener may remove itself while
     * running without a ConcurrentModificationException.
     */
    private final List<Runnable> m_listeners = new CopyOnWriteArrayList<>();
    private double m_open = Double.NaN;
    private double m_high = Double.NaN;
    private double m_low = Double.NaN;
    private long m_volume;
    private double m_value = Double.NaN;
    private double m_lastStep = Double.NaN;
    private int m_lastDate;
    private int m_attributes;
    private int m_closeAttribute;
    private jclient.record.TimestampRecord m_lastTimestamp;
    private jclient.record.SentimentCounts m_sentiment;
    private jclient.record.RecordChangeEnum m_lastChange;
    private jclient.record.RecordSource m_source;
    private RatingCell m_subRecord;
    private final Indicative m_indicative = new Indicative();
    private final jclient.record.CloseRecord m_closeRecord = new jclient.record.CloseRecord();
    /**
     * Receives this cell as its constructor argument; quoteLevel() goes through it.
     */
    private final jclient.record.QuoteRecord m_quoteRecord = new jclient.record.QuoteRecord(this);
    private final jclient.record.TickRecorder m_recorder = new jclient.record.TickRecorder();
    private final jclient.record.TickRecord m_tickRecord = new jclient.record.TickRecord();
    private final jclient.record.TickData m_tickData = new jclient.record.TickData();
    private final jclient.record.MuniData m_muniData = new jclient.record.MuniData();
    private final jclient.record.BondData m_bondData = new jclient.record.BondData();
    private final jclient.record.TickRules m_tickRules = new jclient.record.TickRules();
    private final jclient.record.OptionData m_optionData = new jclient.record.OptionData();

    /** The indicative borrow terms of a contract: a rate and the quantity it holds for. */
    public static class Indicative {
        private double m_rate = Double.NaN;
        private int m_quantity;

        public double getRate() {
            return m_rate;
        }

        public void setRate(double rate) {
            m_rate = rate;
        }

        public int getQuantity() {
            return m_quantity;
        }

        public void setQuantity(int quantity) {
            m_quantity = quantity;
        }
    }

    /** The last price of a cell together with the step its changes go by. */
    public class LastPrice {
        public void setValue(double value) {
            setLast(value);
        }

        public void setLast(double value) {
            RatingCell.this.setLast(value);
        }

        public double getValue() {
            return getLast();
        }

        /**
         * Only the step is kept here. The value itself is the cell's last price, so every
         * LastPrice from lastPrice() sees the same numbers.
         */
        public void setStep(double step) {
            m_lastStep = step;
        }

        public double getStep() {
            return m_lastStep;
        }
    }

    /** The single value of a cell that a column shows as it is (a rate, a ratio). */
    public class CellValue {
        public void set(double value) {
            // Writes the outer cell's single value, which every CellValue that value() hands out
            // shares.
            m_value = value;
        }

        public double get() {
            return m_value;
        }
    }

    /** A value with two decimals, as the rating and NAV cells show it. */
    public static String formatDecimal(double value) {
        return String.format("%.2f", value);
    }

    /**
     * Only tests for null. An existing cell with no quotes is not null here; isEmpty covers that
     * case.
     */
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

    /** Keeps the data a rating tick brought: AltaVista ETF metrics or fiscal-year figures, analysts' ratings. */
    public void setValue(Object value) {
        // Picks the field by the runtime type. Null or any other type leaves the cell unchanged,
        // and nothing is fired, so a caller that wants listeners told must call fireUpdate.
        if (value instanceof feature.altavista.FundData) {
            m_fundData = (feature.altavista.FundData) value;
        } else if (value instanceof feature.altavista.FiscalYearData) {
            m_fyData = (feature.altavista.FiscalYearData) value;
        } else if (value instanceof RatingData) {
            m_ratingData = (RatingData) value;
        }
    }

    /** The analysts' rating count and mean of the contract, or null before they came. */
    public RatingData getRatingData() {
        return m_ratingData;
    }

    public static boolean isEmpty(RatingCell cell) {
        return cell == null || cell.isEmpty();
    }

    public boolean isEmpty() {
        // A rating value alone makes the cell non-empty. The close does not count here, though it
        // does in isNoData.
        return Double.isNaN(m_bid) && Double.isNaN(m_ask) && Double.isNaN(m_last) && m_ratingValue == null;
    }

    /** Quotes are coming in for the contract. */
    public boolean isActive() {
        // Example: a cell with only a close of 20 is empty yet active, because isNoData also needs
        // the close to be NaN.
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
        // Ignores usage; e.g. last NaN and close 20 returns 20 for every usage, while Record
        // overrides this method and keeps NaN for SHOW_QUOTE.
        return Double.isNaN(m_last) ? m_close : m_last;
    }

    /** The price for a use: an order's price and a position's value fall back to the close. */
    public double getPrice(PriceType type, Record.PriceUsage usage) {
        double price;
        // Only four kinds are read specially; every other PriceType, VWAP or MARK_PRICE for
        // instance, reads the last price.
        switch (type) {
            case BID: price = getBid(); break;
            case ASK: price = getAsk(); break;
            // NaN if either side is NaN; bid 10 and ask 10.2 give 10.1.
            case BIDASK_MIDPOINT: price = (getBid() + getAsk()) / 2; break;
            case CLOSE: price = getClosePrice(); break;
            default: price = getLast();
        }
        // Quote display keeps NaN so that a missing price shows as missing. Ordering and position
        // valuation take the close instead, which may itself be NaN.
        if (Double.isNaN(price) && usage != Record.PriceUsage.SHOW_QUOTE) {
            price = getClosePrice();
        }
        return price;
    }

    /**
     * Hands the listener the price once the record has one; when no price comes within timeoutMs,
     * the listener is told that the price is not ready.
     */
    public void subscribe(PriceType type, Record.PriceUsage usage, int timeoutMs, PriceListener listener) {
        // A price that is already known is delivered synchronously on the caller's thread, before
        // subscribe returns, and no timer is started.
        double price = getPrice(type, usage);
        if (!Double.isNaN(price)) {
            listener.onPrice(price, null);
            return;
        }
        // The one-element array lets the lambda refer to itself so it can unregister. The timer
        // lambda reads it only after update[0] is assigned below, because the timer starts last.
        Runnable[] update = new Runnable[1];
        // javax.swing.Timer runs this on the Swing event thread after timeoutMs; it drops the wait
        // and reports not ready.
        javax.swing.Timer timeout = new javax.swing.Timer(timeoutMs, e -> {
            removeListener(update[0]);
            listener.onReady(false);
        });
        update[0] = () -> {
            double value = getPrice(type, usage);
            // Listeners run on every fireUpdate, whatever changed. removeListener returns true
            // only for the first call that removes this listener, so a price is delivered through
            // it at most once and later passes skip it.
            if (!Double.isNaN(value) && removeListener(update[0])) {
                timeout.stop();
                listener.onPrice(value, null);
            }
        };
        // Single-shot: without this the timeout would keep firing onReady(false) every timeoutMs.
        timeout.setRepeats(false);
        // Registered before the timer starts, so a value arriving right away is not missed.
        addListener(update[0]);
        timeout.start();
    }

    private double m_plPrice = Double.NaN;

    /** The price that the position's P&L is computed at; the price that values a position while none is set. */
    public double getPlPrice() {
        // An explicit P&L price wins. While it is NaN the value follows the cell; e.g. no P&L
        // price, last NaN and close 30 give 30 through the VALUE_POSITION fallback.
        return Double.isNaN(m_plPrice) ? getDefaultPlPrice() : m_plPrice;
    }

    public void setPlPrice(double price) {
        m_plPrice = price;
    }

    public double getDefaultPlPrice() {
        // Goes through the two-argument getPrice, so Record's override of the one-argument form
        // does not change it.
        return getPrice(PriceType.LAST, Record.PriceUsage.VALUE_POSITION);
    }

    public double getPrice() {
        // Dispatches virtually: on a RatingCell it is last-or-close, on a Record it is the last
        // price or NaN.
        return getPrice(Record.PriceUsage.SHOW_QUOTE);
    }

    public double priceFor(Record.PriceUsage usage) {
        return getPrice(usage);
    }

    /** As subscribe, and asks the server for the owner's quote while there is no price. */
    public void requestPrice(PriceType type, Record.PriceUsage usage, int timeoutMs, PriceListener listener) {
        subscribe(type, usage, timeoutMs, listener);
        // Checks the price again after subscribe, which may already have delivered it. owner() is
        // null on a plain cell, so only a subclass with an owner reaches the server.
        if (owner() != null && Double.isNaN(getPrice(type, usage))) {
            ClientSession.getInstance().getMarketDataService().subscribe(owner());
        }
    }

    /** Stale when no value came for a minute. */
    public boolean isStale() {
        // Example: a last update 61 s ago returns true, while a cell that was never fired (time 0)
        // is never stale.
        return m_updateTime > 0 && System.currentTimeMillis() - m_updateTime > 60_000;
    }

    public void addListener(Runnable listener) {
        m_listeners.add(listener);
    }

    public boolean removeListener(Runnable listener) {
        return m_listeners.remove(listener);
    }

    /**
     * Stamps the time before running listeners, so a listener calling isStale sees the fresh time.
     * Listeners run on the calling thread, one after another.
     */
    public void fireUpdate() {
        m_updateTime = System.currentTimeMillis();
        for (Runnable listener : m_listeners) {
            listener.run();
        }
    }

    /**
     * Record overrides this to go through notifyObservers, which also ends in fireUpdate.
     */
    public void notifyChanged() {
        fireUpdate();
    }

    public void fireQuoteChanged() {
        fireUpdate();
    }

    public void refresh() {
        fireUpdate();
    }

    /** Tells the listeners of one kind of change. */
    public void markChanged(jclient.record.RecordChangeEnum change) {
        // Stored before firing, so listeners that read getLastChange see this change.
        m_lastChange = change;
        fireUpdate();
    }

    public jclient.record.RecordChangeEnum getLastChange() {
        return m_lastChange;
    }

    public double getOpen() {
        return m_open;
    }

    public void setOpen(double open) {
        m_open = open;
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

    /** The day's volume. */
    public long getVolume() {
        return m_volume;
    }

    public void setVolume(long volume) {
        m_volume = volume;
    }

    public double getClose() {
        return getClosePrice();
    }

    public void setClose(double close) {
        setClosePrice(close);
    }

    public void setBidPrice(double bid) {
        setBid(bid);
    }

    public int getLastDate() {
        return m_lastDate;
    }

    public void setLastDate(int date) {
        m_lastDate = date;
    }

    public int getAttributes() {
        return m_attributes;
    }

    public void setAttributes(int attributes) {
        m_attributes = attributes;
    }

    public int getCloseAttribute() {
        return m_closeAttribute;
    }

    public void setCloseAttribute(int attribute) {
        m_closeAttribute = attribute;
    }

    public jclient.record.TimestampRecord getLastTimestamp() {
        return m_lastTimestamp;
    }

    public void setLastTimestamp(jclient.record.TimestampRecord timestamp) {
        m_lastTimestamp = timestamp;
    }

    public void setTimestamp(jclient.record.TimestampRecord timestamp) {
        setLastTimestamp(timestamp);
    }

    /** A new last price: it widens the session's high and low; the listeners are told when asked. */
    public void updateLast(double price, boolean notify) {
        // Only updateLast widens high and low; setLast and the LastPrice view leave them as they
        // are.
        setLast(price);
        // A NaN high or low is replaced by the first price; e.g. high 10, low 9 and price 10.5 set
        // high to 10.5 and leave low at 9.
        if (Double.isNaN(m_high) || price > m_high) {
            m_high = price;
        }
        if (Double.isNaN(m_low) || price < m_low) {
            m_low = price;
        }
        if (notify) {
            fireUpdate();
        }
    }

    public double getLastValue() {
        return getLast();
    }

    public jclient.record.SentimentCounts getSentiment() {
        return m_sentiment;
    }

    public void setSentiment(jclient.record.SentimentCounts sentiment) {
        m_sentiment = sentiment;
    }

    /** The cell's values, which the setters change. */
    public RatingCell data() {
        // Returns the cell itself, not a copy, so writes through it change this cell and listeners
        // are not told.
        return this;
    }

    public RatingCell getPrices() {
        return this;
    }

    public RatingCell getCloseState() {
        return this;
    }

    public jclient.record.CloseRecord getCloseRecord() {
        return m_closeRecord;
    }

    /**
     * A new wrapper on each call, but all of them share the cell's fields.
     */
    public LastPrice lastPrice() {
        return new LastPrice();
    }

    public LastPrice quote() {
        return lastPrice();
    }

    public CellValue value() {
        return new CellValue();
    }

    public Indicative indicative() {
        return m_indicative;
    }

    public jclient.record.QuoteRecord quoteRecord() {
        return m_quoteRecord;
    }

    public jclient.record.QuoteLevel quoteLevel() {
        return m_quoteRecord.quoteLevel();
    }

    public jclient.record.TickRecorder getRecorder() {
        return m_recorder;
    }

    public jclient.record.TickRecord getTickRecord() {
        return m_tickRecord;
    }

    public jclient.record.TickData getTickData() {
        return m_tickData;
    }

    public jclient.record.MuniData getMuniData() {
        return m_muniData;
    }

    public jclient.record.BondData getBondData() {
        return m_bondData;
    }

    public jclient.record.TickRules getTickRules() {
        return m_tickRules;
    }

    /** The model values of the options written on the contract, and its own implied volatility. */
    public jclient.record.OptionData getOptionData() {
        return m_optionData;
    }

    /** The market data whose quote this cell is; null for a cell of its own. */
    protected MarketData owner() {
        return null;
    }

    /** A cell of its own with this cell's prices and sizes as they are now. */
    public RatingCell copyValues() {
        // Copies prices, sizes, open/high/low and volume only. Borrow, lend, rating, listeners,
        // source and the records are not carried over, and the timestamp object is shared by
        // reference, not cloned.
        RatingCell copy = new RatingCell();
        copy.m_bid = m_bid;
        copy.m_ask = m_ask;
        copy.m_last = m_last;
        copy.m_close = m_close;
        copy.m_bidSize = m_bidSize;
        copy.m_askSize = m_askSize;
        copy.m_lastSize = m_lastSize;
        copy.m_open = m_open;
        copy.m_high = m_high;
        copy.m_low = m_low;
        copy.m_volume = m_volume;
        copy.m_lastTimestamp = m_lastTimestamp;
        return copy;
    }

    /** The cell's values as a frozen snapshot reads them. */
    public jclient.record.FrozenSnapshot getFrozenSnapshot() {
        // Wraps this cell itself together with owner(); Record overrides this to use its frozen
        // copy when it has one.
        return new jclient.record.FrozenTopData(new jclient.record.CellRecordSource(this, owner()));
    }

    /** A simulated tick may replace a quote that is live. */
    public boolean canSimulate() {
        // Same test as isActive: any bid, ask, last, rating value or close allows simulating.
        return !isNoData();
    }

    /** The live record that this cell views, when it views one. */
    public boolean hasSource() {
        return m_source != null;
    }

    public jclient.record.RecordSource getSource() {
        return m_source;
    }

    public void setSource(jclient.record.RecordSource source) {
        m_source = source;
    }

    /** The cell of a leg or venue that takes this cell's values first, when there is one. */
    public boolean hasSubRecord() {
        return m_subRecord != null;
    }

    public RatingCell subRecord() {
        return m_subRecord;
    }

    public void setSubRecord(RatingCell subRecord) {
        m_subRecord = subRecord;
    }

    public jclient.record.RecordInfo getRecord() {
        return this;
    }

    @Override
    public String getSummary() {
        // String concatenation prints missing prices as NaN.
        return "bid=" + m_bid + " ask=" + m_ask + " last=" + m_last + " close=" + m_close + " bidSize=" + m_bidSize + " askSize=" + m_askSize;
    }

    public void publish() {
        fireUpdate();
    }

    /**
     * Volatile, so a reader on another thread sees either the old map or the whole new one; it
     * starts as an immutable empty map.
     */
    private volatile java.util.Map<String, String> m_eventRecord = java.util.Collections.emptyMap();

    /** Keeps the technical event record ("KEY=value" fields) that a feed gave the contract. */
    public void applyRecord(java.util.Map<String, String> record) {
        // Copies the entries into a new insertion-ordered map, so later changes to the caller's
        // map do not show here; a null map throws NullPointerException.
        m_eventRecord = new java.util.LinkedHashMap<>(record);
    }

    public java.util.Map<String, String> getEventRecord() {
        // Returns the stored map itself, not a copy.
        return m_eventRecord;
    }
}
