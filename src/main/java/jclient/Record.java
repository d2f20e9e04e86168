/*
 * Extends RatingCell with what a subscribed contract needs: an owning MarketData, subscription
 * keys per market data type, depth data, frozen and halted state, access-level listeners and the
 * rows that show it. Change notification in every form ends in the inherited fireUpdate, so the
 * cell's Runnable listeners are the one place changes are announced. That covers notifyObservers,
 * fireChanged, notifyChanged, the inner Simulator and UpdateHandler, and setHalted. The inner
 * classes hold little or no state of their own and act on the enclosing record's fields, so each
 * accessor may hand out a new wrapper without losing anything. Without an owner (the no-argument
 * constructor), keys use conid 0 and no server subscription is ever made.
 */
package jclient;

/** The live quote of one contract, updated from the server's quote messages (35=W); it is the cell its rows read. */
public class Record extends RatingCell implements IRecObservable {
    public enum PriceUsage {
        SHOW_QUOTE, PRICE_ORDER, VALUE_POSITION
    }

    private boolean m_delayed;
    private final MarketData m_owner;

    public Record() {
        this(null);
    }

    public Record(MarketData owner) {
        m_owner = owner;
    }

    @Override
    protected MarketData owner() {
        // Replaces the base null, which enables requestPrice's server call and gives the frozen
        // snapshot an owner.
        return m_owner;
    }

    /** The cell of the record's values that rows read, whatever the keep-alive preference. */
    public RatingCell getCell(jclient.record.KeepAlivePreference preference) {
        // The preference is not read: every alias below returns this same record.
        return this;
    }

    private boolean m_frozen;
    private double m_referencePrice = Double.NaN;
    private double m_closingOnlyMatchPrice = Double.NaN;
    private TradingSchedule m_tradingSchedule;
    private final jclient.record.StockMktDepthData m_depthData = new jclient.record.StockMktDepthData();
    private final java.util.List<jclient.record.IAccessLevelListener> m_accessListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public RatingCell cell(jclient.record.KeepAlivePreference preference) {
        return getCell(preference);
    }

    public RatingCell record(jclient.record.KeepAlivePreference preference) {
        return getCell(preference);
    }

    public RatingCell getRecord(jclient.record.KeepAlivePreference preference) {
        return getCell(preference);
    }

    public RatingCell create(jclient.record.KeepAlivePreference preference) {
        return getCell(preference);
    }

    public RatingCell getQuoteRecord(jclient.record.KeepAlivePreference preference) {
        return getCell(preference);
    }

    public RatingCell getQuote(jclient.record.KeepAlivePreference preference) {
        return getCell(preference);
    }

    public RatingCell data(jclient.record.KeepAlivePreference preference) {
        return getCell(preference);
    }

    public RatingCell snapshot(jclient.record.KeepAlivePreference preference) {
        return getCell(preference);
    }

    @Override
    public Record getRecord() {
        return this;
    }

    /** A new bid; the listeners are told when asked. */
    public void setBid(double bid, boolean notify) {
        // Calls the inherited one-argument setter; with notify false the caller must fire later
        // itself.
        setBid(bid);
        if (notify) {
            fireUpdate();
        }
    }

    public void setAsk(double ask, boolean notify) {
        setAsk(ask);
        if (notify) {
            fireUpdate();
        }
    }

    private final java.util.Map<jccp.MarketDataType, String> m_subscriptions = new java.util.concurrent.ConcurrentHashMap<>();

    /** The key the record's subscription to a type and quote goes under. */
    public String key(jccp.MarketDataType type, rallero.TopQuote quote) {
        // A null owner uses conid 0, and the type and quote appear in their string form; e.g.
        // conid 5, TOP and ALL give 5/TOP/ALL when their toString is the plain name.
        return (m_owner == null ? 0 : m_owner.getConid()) + "/" + type + "/" + quote;
    }

    /** The record is subscribed to the type under the key. */
    void subscribed(jccp.MarketDataType type, String key) {
        // A null key is replaced by the key for all top quotes, which also keeps a null value out
        // of the ConcurrentHashMap. A second call for the same type replaces the first key.
        m_subscriptions.put(type, key == null ? key(type, rallero.TopQuote.ALL) : key);
    }

    /** The record's top data is subscribed: a view holds its contract, or it was subscribed under a key. */
    public boolean isSubscribed() {
        // && binds tighter than ||: an owner with clients suffices, otherwise a recorded TOP key
        // is needed. A record without an owner depends only on the key.
        return m_owner != null && m_owner.hasClients() || m_subscriptions.containsKey(jccp.MarketDataType.TOP);
    }

    /** A book level that a simulation sets, then publishes as the best bid of the record's depth. */
    public class Simulator {
        /**
         * Starts with a NaN price and size 0; a caller sets it through book() before publish.
         */
        private final jclient.record.PriceLevel m_book = new jclient.record.PriceLevel(Double.NaN, 0, true);

        public jclient.record.PriceLevel book() {
            return m_book;
        }

        public void publish() {
            // Writes at position 0 with one code while the depth has no bids and with the other
            // once it has some, so the first publish and later ones are applied differently.
            m_depthData.apply(m_depthData.getBidCount() == 0 ? 'i' : 'u', true, 0, m_book.getPrice(), m_book.getSize());
            fireUpdate();
        }
    }

    private final Simulator m_simulator = new Simulator();

    /** Keeps the record's quote subscribed while no view holds its contract. */
    public class KeepAlive {
        /**
         * Stored and returned, but start does not consult it.
         */
        private final jclient.record.KeepAlivePreference m_preference;

        KeepAlive(jclient.record.KeepAlivePreference preference) {
            m_preference = preference;
        }

        public jclient.record.KeepAlivePreference getPreference() {
            return m_preference;
        }

        public void start() {
            // Does nothing without an owner or when MarketData.isEmpty says the owner is empty.
            if (m_owner != null && !MarketData.isEmpty(m_owner)) {
                ClientSession.getInstance().getMarketDataService().subscribe(m_owner);
            }
        }
    }

    public KeepAlive keepAlive(jclient.record.KeepAlivePreference preference) {
        return new KeepAlive(preference);
    }

    public Simulator simulator() {
        return m_simulator;
    }

    /** Where the record's deep data request stands: requested under a key, and whether the server refused it. */
    public class DeepDataStatus {
        /**
         * True once subscribed has recorded a DEEP key. No method of this record removes a key, so
         * once true it stays true.
         */
        public boolean isRequested() {
            return subscription(jccp.MarketDataType.DEEP) != null;
        }

        public boolean isRejected() {
            return m_deepRejected;
        }

        public void setRejected(boolean rejected) {
            m_deepRejected = rejected;
        }
    }

    /**
     * Volatile and held by the record, so every DeepDataStatus from deepDataStatus() shares one
     * flag across threads.
     */
    private volatile boolean m_deepRejected;

    public DeepDataStatus deepDataStatus() {
        return new DeepDataStatus();
    }

    /** The key of the record's last subscription to the type; null when it has none. */
    public String subscription(jccp.MarketDataType type) {
        return m_subscriptions.get(type);
    }

    /** Takes the book updates of the record's contract into its depth data; the listeners are told. */
    public class UpdateHandler {
        public void onUpdate(jccp.MarketUpdate update) {
            // Any other update kind is ignored and fires nothing.
            if (update instanceof jclient.record.RecordUtilities.BookUpdate) {
                apply(((jclient.record.RecordUtilities.BookUpdate) update).entries());
            }
        }

        public void apply(jccp.SecurityUpdate update) {
            // Only the liquidity builder's book update is taken; other updates are dropped
            // silently.
            if (update instanceof jclient.record.LiquidityUpdateBuilder.BookUpdate) {
                apply(((jclient.record.LiquidityUpdateBuilder.BookUpdate) update).entries());
            }
        }

        private void apply(jclient.record.DepthEntries entries) {
            // Depth is updated before listeners run, so they read the new book.
            entries.applyTo(m_depthData);
            fireUpdate();
        }
    }

    public UpdateHandler quoteHandler() {
        return new UpdateHandler();
    }

    /** The record of the contract's top quote: this record. */
    public Record topRecord() {
        return this;
    }

    /** The record's current top level, as a level kept aside. */
    public jclient.record.PriceLevel getLevel() {
        return jclient.record.PriceLevel.of(this);
    }

    public jclient.record.StockMktDepthData getDepthData() {
        return m_depthData;
    }

    public double getReferencePrice() {
        return m_referencePrice;
    }

    public void setReferencePrice(double price) {
        m_referencePrice = price;
    }

    public double getClosingOnlyMatchPrice() {
        return m_closingOnlyMatchPrice;
    }

    public void setClosingOnlyMatchPrice(double price) {
        m_closingOnlyMatchPrice = price;
    }

    public TradingSchedule getTradingSchedule() {
        return m_tradingSchedule;
    }

    public void setTradingSchedule(TradingSchedule schedule) {
        m_tradingSchedule = schedule;
    }

    private RatingCell m_frozenValues;

    /** The values as they stood when the record froze; the live values while it is not frozen. */
    @Override
    public jclient.record.FrozenSnapshot getFrozenSnapshot() {
        // Reads the field once, so a concurrent setFrozen(false) between the test and the use
        // cannot hand a null cell to CellRecordSource.
        RatingCell frozen = m_frozenValues;
        return frozen == null ? super.getFrozenSnapshot()
                : new jclient.record.FrozenTopData(new jclient.record.CellRecordSource(frozen, m_owner));
    }

    /** Marks the record frozen, keeping its values as they stand (or live again); the listeners are told when asked. */
    public void setFrozen(boolean frozen, boolean notify) {
        m_frozen = frozen;
        // The copy is taken at this call; calling setFrozen(true) again replaces it with the
        // values of that moment.
        m_frozenValues = frozen ? copyValues() : null;
        if (notify) {
            fireUpdate();
        }
    }

    public void addAccessLevelListener(jclient.record.IAccessLevelListener listener) {
        m_accessListeners.add(listener);
    }

    public void removeAccessLevelListener(jclient.record.IAccessLevelListener listener) {
        m_accessListeners.remove(listener);
    }

    public void notifyAccessLevel(jclient.record.IAccessLevelListener.Action action) {
        for (jclient.record.IAccessLevelListener listener : m_accessListeners) {
            listener.accessLevelChanged(action);
        }
    }

    /** Tells the record's access listeners of a new level. */
    public jclient.record.IAccessLevelListener getAccessListener() {
        // Method reference: each accessLevelChanged call on the returned listener is forwarded to
        // every registered access listener.
        return this::notifyAccessLevel;
    }

    private final java.util.List<jclient.record.RecordItem> m_items = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The rows that show the record. */
    public java.util.List<jclient.record.RecordItem> getItems() {
        return m_items;
    }

    public double getBidPrice() {
        return getBid();
    }

    public double getAskPrice() {
        return getAsk();
    }

    public double bid() {
        return getBid();
    }

    public double ask() {
        return getAsk();
    }

    /** Tells the record's listeners that its values changed. */
    public void fireChanged() {
        // Null scope and type are passed because the override below never reads them.
        notifyObservers(null, null);
    }

    public void notifyChanged() {
        // Overrides the base alias, but it still ends in fireUpdate, via notifyObservers.
        fireChanged();
    }

    public boolean isDelayed() {
        return m_delayed;
    }

    private volatile boolean m_halted;

    /** Trading in the contract is halted. */
    public boolean isHalted() {
        return m_halted;
    }

    /** Halts trading in the contract or resumes it; the listeners are told. */
    public void setHalted(boolean halted) {
        // Fires even when the value does not change.
        m_halted = halted;
        fireUpdate();
    }

    public void update(double bid, double ask, double last, double close, int bidSize, int askSize) {
        // Listeners run once, after all six values are set. Last size, high and low are left
        // unchanged.
        setBid(bid);
        setAsk(ask);
        setLast(last);
        setClosePrice(close);
        setBidSize(bidSize);
        setAskSize(askSize);
        fireUpdate();
    }

    public double getPrice(PriceUsage usage) {
        // Unlike the base version, a display request keeps NaN when there is no last; e.g. last
        // NaN and close 20 give NaN for SHOW_QUOTE and 20 for PRICE_ORDER.
        return getPrice(PriceType.LAST, usage);
    }

    /** Frozen: marked so, or only the close of the last session is known, no live bid, ask or last price. */
    public boolean isFrozen() {
        // && binds tighter than ||. For example, close 50 with bid, ask and last NaN counts as
        // frozen even if setFrozen was never called, yet getFrozenSnapshot then still wraps the
        // live record, because no copy was taken.
        return m_frozen || !Double.isNaN(getClosePrice()) && Double.isNaN(getBid()) && Double.isNaN(getAsk()) && Double.isNaN(getLast());
    }

    /** The units of the quote that have a value. */
    public java.util.Set<jclient.record.MarketDataUnit> getUnits() {
        // Empty when none of bid, ask and last is known; the close is never listed.
        java.util.Set<jclient.record.MarketDataUnit> units = java.util.EnumSet.noneOf(jclient.record.MarketDataUnit.class);
        if (!Double.isNaN(getBid())) {
            units.add(jclient.record.MarketDataUnit.PRICE_BID);
        }
        if (!Double.isNaN(getAsk())) {
            units.add(jclient.record.MarketDataUnit.PRICE_ASK);
        }
        if (!Double.isNaN(getLast())) {
            units.add(jclient.record.MarketDataUnit.LAST_PRICE);
        }
        return units;
    }

    /** Tells the record's listeners that its values changed. */
    @Override
    public void notifyObservers(Scope scope, ObserverType type) {
        // Scope and type are ignored; every observer notification becomes a fireUpdate.
        fireUpdate();
    }
}
