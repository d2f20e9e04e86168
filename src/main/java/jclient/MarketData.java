/*
 * Wraps one Contract with its single live quote Record and the per-contract state that client
 * views read: option model inputs, lending data, positions, orders, flags and lazily built
 * helpers. Contract getters and setters go to the wrapped Contract object, so a change made
 * through this wrapper lands on that shared object. Quote reads all go to the one Record created
 * with the wrapper, and many methods are other names for the same value. Positions, average cost
 * and orders are recomputed from ClientSession on every call. nonNull and getUnderlying return the
 * shared EMPTY wrapper instead of null, and isEmpty treats the two alike.
 */
package jclient;

import jclient.record.KeepAlivePreference;
import jfix.PositionType;

/** A contract together with its live quote record: what a quote row, a position or an order shows. */
public class MarketData extends Contract implements jfix.FixContract, jfix.Instrument {
    /**
     * Final and created with the wrapper, so callers that keep the returned Ratios see values
     * later written into it.
     */
    private final feature.company.ratios.Ratios m_ratios = new feature.company.ratios.Ratios();

    /** The fundamentals ratios of the contract, as the fundamentals tick last sent them. */
    public feature.company.ratios.Ratios getRatios() {
        return m_ratios;
    }

    /**
     * One shared placeholder: INVALID, NULL, NONE and DEFAULT are the same object, so the identity
     * test in isEmpty matches any of them, and its conid of 0 makes isTransient true for it.
     */
    public static final MarketData EMPTY = new MarketData(new Contract(0, "", "", "", "", ""));
    public static final MarketData INVALID = EMPTY;
    public static final MarketData NULL = EMPTY;
    public static final MarketData NONE = EMPTY;
    public static final MarketData DEFAULT = EMPTY;

    /**
     * Kept by reference, not copied: every setter below writes to this object, and copyOf hands
     * this same object to the new wrapper.
     */
    private final Contract m_contract;
    /**
     * Field initializers run after the super constructor but before the constructor body, so this
     * Record, the rating cell, the unit values and ContractDetails receive a wrapper whose
     * m_contract is still null at that moment.
     */
    private final Record m_record = new Record(this);
    /**
     * Looked up once with AS_IS and kept; ratingCell, getRating and getRecord return this cell,
     * whereas rating() asks the record again with a null preference.
     */
    private final RatingCell m_ratingCell = m_record.getCell(KeepAlivePreference.AS_IS);
    private final jclient.record.MarketDataUnitValues m_labelLayout = new jclient.record.MarketDataUnitValues(this);
    /**
     * Volatile, so a value set on one thread is seen by readers on other threads without locking;
     * each stays null until its setter runs.
     */
    private volatile feature.cscreen.CScreenQuote m_cscreenQuote;
    private volatile feature.dividends.DividendPayment m_nextDividend;
    private volatile jsecdef.InstrumentInfo m_instrument;
    private final ContractLoader m_loader = new ContractLoader();
    /**
     * A concurrent set of the connections that hold this data; addClient subscribes the quote when
     * the first one arrives.
     */
    private final java.util.Set<ClientConnection> m_clients = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * The super constructor receives the contract's identifying values, while the getters and
     * setters overridden here go to m_contract, so reads through this class reflect later changes
     * to that object.
     */
    public MarketData(Contract contract) {
        super(contract.getConid(), contract.getSymbol(), contract.getSecType(), contract.getExchange(), contract.getCurrency(),
                contract.getDescription());
        m_contract = contract;
    }

    /**
     * Each override forwards to the wrapped contract, so a multiplier, tick, price limit, expiry,
     * strike or right set on this wrapper is set on the shared Contract and is seen by every
     * wrapper built from it.
     */
    @Override
    public void setMultiplier(double multiplier) {
        m_contract.setMultiplier(multiplier);
    }

    @Override
    public double getMinTick() {
        return m_contract.getMinTick();
    }

    @Override
    public void setMinTick(double minTick) {
        m_contract.setMinTick(minTick);
    }

    @Override
    public int getPriceDigits() {
        return m_contract.getPriceDigits();
    }

    /** Formats the values of the contract's quote rows. */
    public QuoteValueFormatter getFormatter() {
        // A new formatter on every call, built on this wrapper.
        return new QuoteValueFormatter(this);
    }

    @Override
    public int getMinSize() {
        return m_contract.getMinSize();
    }

    @Override
    public int getMaxSize() {
        return m_contract.getMaxSize();
    }

    @Override
    public double getLowerPriceLimit() {
        return m_contract.getLowerPriceLimit();
    }

    @Override
    public double getUpperPriceLimit() {
        return m_contract.getUpperPriceLimit();
    }

    @Override
    public void setPriceLimits(double lower, double upper) {
        m_contract.setPriceLimits(lower, upper);
    }

    @Override
    public String expiry() {
        return m_contract.expiry();
    }

    @Override
    public void setExpiry(String expiry) {
        m_contract.setExpiry(expiry);
    }

    @Override
    public String localSymbol() {
        return m_contract.localSymbol();
    }

    @Override
    public void setLocalSymbol(String localSymbol) {
        m_contract.setLocalSymbol(localSymbol);
    }

    @Override
    public double getStrike() {
        return m_contract.getStrike();
    }

    @Override
    public void setStrike(double strike) {
        m_contract.setStrike(strike);
    }

    @Override
    public String rightCode() {
        return m_contract.rightCode();
    }

    @Override
    public void setRight(String right) {
        m_contract.setRight(right);
    }

    @Override
    public MarketData marketData() {
        // marketData, ec, getListingInfo and getRecordHolder all return this wrapper itself.
        return this;
    }

    @Override
    public Record getRecordSource() {
        return record();
    }

    /**
     * Built lazily by comboLeg and guarded by this object's monitor.
     */
    private jsecdef.ComboLeg m_comboLeg;
    private final jsecdef.BondDetails m_bondDetails = new jsecdef.BondDetails();
    private final jsecdef.BondIssuerTaxOption m_bondTaxOption = new jsecdef.BondIssuerTaxOption();
    private final java.util.Set<String> m_ibTypes = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final jclient.record.PriceLevel m_savedLevel = new jclient.record.PriceLevel();
    private volatile feature.pm.VenueQuotes m_venueQuotes;

    /** The contract as one leg of a combo; the leg keeps what is set on it. */
    public synchronized jsecdef.ComboLeg comboLeg() {
        // getSecDef builds a new leg on every call, so the first one is kept here; without this,
        // anything set on the leg, such as its ineligibility reasons, would be gone on the next
        // call. Synchronization keeps two threads from each building and keeping a different leg.
        if (m_comboLeg == null) {
            m_comboLeg = getSecDef();
        }
        return m_comboLeg;
    }

    public java.util.List<jsecdef.IneligibilityReason> ineligibilityReasons() {
        // Reads the cached leg, so reasons added to the leg from comboLeg() earlier show here.
        return comboLeg().ineligibilityReasons();
    }

    public jsecdef.BondDetails getBondDetails() {
        return m_bondDetails;
    }

    /** The issuer's tax option of a bond; null for any other contract. */
    public jsecdef.BondIssuerTaxOption getBondTaxOption() {
        // The option object exists for every wrapper, but only a BOND gets it; callers must handle
        // null for any other type.
        return getPositionType() == PositionType.BOND ? m_bondTaxOption : null;
    }

    /** The IB order types that the contract takes beyond its exchange's. */
    public java.util.Set<String> getIbTypes() {
        // The live concurrent set, not a copy: callers add and remove types through it directly.
        return m_ibTypes;
    }

    /** A quote level kept aside, e.g. before a simulation overwrites the live one. */
    public jclient.record.PriceLevel preferences() {
        // preferences, priceLevel and previousQuotes all return this one PriceLevel object, so a
        // level saved through one name is read back through the others.
        return m_savedLevel;
    }

    public jclient.record.PriceLevel priceLevel() {
        return m_savedLevel;
    }

    public feature.pm.VenueQuotes getVenueQuotes() {
        return m_venueQuotes;
    }

    public void setVenueQuotes(feature.pm.VenueQuotes quotes) {
        m_venueQuotes = quotes;
    }

    public double closeValue() {
        // The close stored on the record, which PortfolioEntry.updateClose sets.
        return record().getClosePrice();
    }

    public jcomb.PositionEntryList getLegs() {
        return comboLegs();
    }

    /** The contract's securities lending data, as its quote cell carries it. */
    public class SlbData {
        /** Sets the lending values of the quote: borrow and lend rates, the quantities available (a negative one is unknown), the indicative rate. */
        public void update(double borrowRate, double lendRate, int borrowQuantity, double rebateRate, double feeRate, int lendQuantity, double indicativeRate, int hour) {
            // Every value is written to the cell before a single fireUpdate, so listeners are told
            // once and see the whole set rather than each field alone.
            RatingCell cell = ratingCell();
            cell.setBorrowRate(borrowRate);
            cell.setLendRate(lendRate);
            cell.setBorrowQuantity(borrowQuantity);
            // A negative lend quantity keeps the value already on the cell: -1 after an earlier
            // 500 leaves 500, while the borrow quantity is always overwritten, even when negative.
            if (lendQuantity >= 0) {
                cell.setLendQuantity(lendQuantity);
            }
            cell.indicative().setRate(indicativeRate);
            cell.fireUpdate();
        }

        /** The lending quote: the quantity available to borrow at the borrow rate. */
        public portfolio.SlbQuote quote() {
            RatingCell cell = ratingCell();
            // Takes the conid and the borrow quantity and rate from the shared rating cell, with
            // an empty list as the last argument.
            return new portfolio.SlbQuote(getConid(), cell.getBorrowQuantity(), cell.getBorrowRate(), java.util.Collections.emptyList());
        }
    }

    public SlbData slbData() {
        // A new view on every call; all of its data lives in the rating cell.
        return new SlbData();
    }

    /** The key of the contract's top quote subscription. */
    public String getSubscriptionKey() {
        String key = record().subscription(jccp.MarketDataType.TOP);
        // Uses the key that subscribe recorded for the TOP type; while none is recorded it falls
        // back to the key the record derives for TOP with all top quotes.
        return key != null ? key : record().key(jccp.MarketDataType.TOP, rallero.TopQuote.ALL);
    }

    public jfix.ComboKey getComboKey() {
        jcomb.ComboDetails details = getComboDetails();
        // Null when the contract has no combo details; getComboDetails in this class always
        // returns null.
        return details == null ? null : new jfix.ComboKey(details.toKey());
    }

    public String getContractDescription() {
        return getDescription();
    }

    public PositionType getContractType() {
        return getPositionType();
    }

    public PositionType type() {
        return getPositionType();
    }

    public String getName() {
        return getDisplayName();
    }

    /** The contract's root symbol, as futures of one product share it. */
    public String symbolRoot() {
        return getSymbol();
    }

    public String symbol(boolean withExchange) {
        return displayName(withExchange);
    }

    public MarketData ec() {
        return this;
    }

    /** The order a row of orders shows with its contract; null for a contract's own row. */
    public ClientOrder order() {
        return null;
    }

    public String description(boolean withExchange) {
        return details(withExchange);
    }

    public String getDisplayName(boolean withExchange) {
        return displayName(withExchange);
    }

    public ContractDetails details() {
        return getContractDetails();
    }

    public ContractDetails contractDetails() {
        return getContractDetails();
    }

    public ContractDetails getDetails() {
        return getContractDetails();
    }

    public jmarketrules.ContractPriceFormatRule priceRule() {
        return getPriceFormatRule();
    }

    /** The key the option's model value is kept under in its underlying's option data. */
    public Integer getOptionKey() {
        // Boxes the conid, so two wrappers of the same contract share the key.
        return Integer.valueOf(getConid());
    }

    /** The model that prices the contract: Black-Scholes-Merton for an option; null for any other contract. */
    public optionmodel.OptionModel getOptionModel() {
        // A new model object on every call; FUTURE_OPTION is included here although isOption
        // counts only OPTION.
        return getPositionType() == PositionType.OPTION || getPositionType() == PositionType.FUTURE_OPTION ? new optionmodel.OptionModel() : null;
    }

    public boolean isActive() {
        // Reads the cell from rating(), looked up with a null preference, not the AS_IS cell kept
        // in m_ratingCell.
        return rating().isActive();
    }

    /**
     * What an option's model value depends on besides volatility: the underlying's price, the strike,
     * the years to the expiry, the right, and the dividend yield that takes the underlying's dividends
     * going ex by the expiry (the session's schedules) off its price. The contracts carry no interest rate: 0.
     */
    public optionmodel.ModelInputs getModelInput() {
        // years stays NaN and dividends 0 when the expiry is null or shorter than 8 characters, so
        // such a contract gets a NaN time and a zero dividend yield.
        double years = Double.NaN;
        double dividends = 0;
        if (expiry() != null && expiry().length() >= 8) {
            // Only the first 8 characters are read, as a BASIC_ISO_DATE (yyyyMMdd); if they are
            // not such a date, parse throws DateTimeParseException.
            java.time.LocalDate date = java.time.LocalDate.parse(expiry().substring(0, 8), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            // Days are clamped at 0, so an expired contract gets 0 years instead of a negative
            // time; 73 days left gives 73 / 365 = 0.2 years.
            years = Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), date)) / 365.0;
            // With no session instance no dividends are counted; otherwise the session's dividend
            // schedules give the underlying's amount up to the expiry.
            dividends = ClientSession.instance() == null ? 0 : ClientSession.instance().dividendSchedules().until(getUnderlying(), expiry().substring(0, 8));
        }
        // Priced from the underlying's record; with no underlying set, getUnderlying returns EMPTY
        // and EMPTY's record is read.
        double underlying = getUnderlying().getMarketRecord().getPrice(Record.PriceUsage.VALUE_POSITION);
        // The rate argument is 0 and the yield is -ln(1 - D / S) / T: dividends of 2 on an
        // underlying at 100 with 0.5 years give -ln(0.98) / 0.5 ≈ 0.0404. With no dividends or
        // zero years the yield is 0, which also keeps it from dividing by zero years. The last
        // argument is true only for the right code "C".
        return new optionmodel.ModelInputs(underlying, getStrike(), years, 0, dividends > 0 && years > 0 ? -Math.log(1 - dividends / underlying) / years : 0,
                "C".equals(rightCode()));
    }

    public boolean isFrozen() {
        return record().isFrozen();
    }

    public boolean isOption() {
        return getPositionType() == PositionType.OPTION;
    }

    public boolean hasPosition() {
        // Compares the summed double with 0, so any nonzero sum counts, a fractional one too.
        return position() != 0;
    }

    public boolean hasUnderlying() {
        // getUnderlying returns EMPTY when none is set, so this is false for a contract without an
        // underlying.
        return !isEmpty(getUnderlying());
    }

    public boolean isDerived() {
        return isCalculated();
    }

    public static boolean isSame(MarketData first, MarketData second) {
        // The same object, or both non-null with equal conids; any two wrappers with conid 0
        // therefore count as the same.
        return first == second || first != null && second != null && first.getConid() == second.getConid();
    }

    public static boolean isValid(MarketData data) {
        return !isEmpty(data);
    }

    public static boolean isUnset(MarketData data) {
        return isEmpty(data);
    }

    public static boolean isUnusable(MarketData data) {
        return isUnresolved(data);
    }

    public static boolean isTracked(MarketData data) {
        // Non-empty and held by at least one client connection through addClient.
        return !isEmpty(data) && data.hasClients();
    }

    /** A contract that the server does not list: one without a conid. */
    public static boolean isVirtual(MarketData data) {
        // Null is not virtual, while EMPTY is, as its conid is 0.
        return data != null && data.isTransient();
    }

    public Record getObservable() {
        // getObservable through getSnapshotRecord all return the single record created with this
        // wrapper.
        return record();
    }

    public Record records() {
        return record();
    }

    public Record getRecords() {
        return record();
    }

    public Record recordStore() {
        return record();
    }

    public Record getQuote() {
        return record();
    }

    public Record getQuoteHolder() {
        return record();
    }

    public Record getRecordProvider() {
        return record();
    }

    public Record getListeners() {
        return record();
    }

    public Record getPriceLevels() {
        return record();
    }

    public Record getPriceData() {
        return record();
    }

    public Record prices() {
        return record();
    }

    public Record getSnapshotRecord() {
        return record();
    }

    /**
     * Created with the wrapper and shared: getGenericTicks and getDescriptor return this same
     * object.
     */
    private final jclient.record.GenericTicks m_genericTicks = new jclient.record.GenericTicks();

    public jclient.record.GenericTicks getGenericTicks() {
        return m_genericTicks;
    }

    /** What describes the contract's generic ticks: its tick values. */
    public jclient.record.GenericTicks getDescriptor() {
        return m_genericTicks;
    }

    /** Subscribes the contract's quote again, under the record's key for the type and quote. */
    public void subscribe(String key, jccp.MarketDataType type, rallero.TopQuote quote, boolean snapshot) {
        // The key is recorded on the record for the type first, so getSubscriptionKey can return
        // it; then the session's market data service is asked to subscribe this wrapper.
        record().subscribed(type, key);
        ClientSession.getInstance().getMarketDataService().subscribe(this);
    }

    public void requestData(String key, jccp.MarketDataType type, rallero.TopQuote quote, boolean snapshot) {
        subscribe(key, type, quote, snapshot);
    }

    /** The legs of a combo with their positions. */
    public jcomb.PositionEntryList comboDetails() {
        return comboLegs();
    }

    /** The contract's trading rules: its minimum trade size and price increment. */
    public Contract getTradingRules() {
        // getTradingRules and priceRules hand out the wrapped Contract itself, so changes made
        // through them change this wrapper's contract values.
        return m_contract;
    }

    public Contract priceRules() {
        return m_contract;
    }

    /** The contract as the portfolio holds it: its position, valued at the record's close. */
    public class PortfolioEntry {
        /** A new close: the position is valued at it and the contract's views are told. */
        public void updateClose(double close) {
            // The close is stored before fireUpdate, so listeners told of the update read the new
            // close.
            record().setClosePrice(close);
            record().fireUpdate();
        }

        public PortfolioPosition position() {
            // A new view on every call; its quantity is recomputed from the session's position
            // messages each time.
            return new PortfolioPosition();
        }
    }

    /** The quantity the account holds in the contract. */
    public class PortfolioPosition {
        public boolean isOpen() {
            return quantity() != 0;
        }

        public int quantity() {
            // The double position is narrowed to int, cutting any fraction toward zero: 2.7
            // becomes 2 and -2.7 becomes -2, so a position of 0.5 reads as closed in isOpen.
            return (int) MarketData.this.position();
        }
    }

    /** The session's orders for the contract. */
    public class OrderBook {
        public java.util.List<ClientOrder> getOrders() {
            // Scans the session's whole order list on each call and matches by conid, not by
            // wrapper identity, so orders attached to another wrapper of the same contract are
            // included. Orders without market data are skipped, and a new list is returned every
            // time.
            java.util.List<ClientOrder> orders = new java.util.ArrayList<>();
            for (ClientOrder order : ClientSession.getInstance().getOrderBook().getOrderList()) {
                if (order.getMarketData() != null && order.getMarketData().getConid() == getConid()) {
                    orders.add(order);
                }
            }
            return orders;
        }

        /** Tells the views of each order for the contract to show it again. */
        public void refresh() {
            // Works on the new list from getOrders, not on the session's own list.
            for (ClientOrder order : getOrders()) {
                order.notifyObservers();
            }
        }
    }

    public Record.Simulator simulator() {
        return record().simulator();
    }

    /** The exchanges the contract trades on, comma separated; null for an empty contract. */
    public jfix.ExchangeDetails getExchangeInfo() {
        // Joined with commas here but with semicolons in requestExchangeDetails; a non-empty
        // contract with no exchanges gives an empty string.
        return isEmpty(this) ? null : new jfix.ExchangeDetails(String.join(",", getExchanges()), "");
    }

    /** The exchanges of the contract, ';' separated, handed to the callback on the event thread. */
    public void requestExchangeDetails(trader.common.ResultCallback<jfix.ExchangeDetails> callback) {
        // The exchanges are read on the calling thread; only the callback runs later on the Swing
        // event thread, and it receives null for an empty contract.
        String exchanges = isEmpty(this) ? null : String.join(";", getExchanges());
        javax.swing.SwingUtilities.invokeLater(() -> callback.execute(exchanges == null ? null : new jfix.ExchangeDetails(exchanges, exchanges)));
    }

    @Override
    public int getPriceMagnifier() {
        return m_contract.getPriceMagnifier();
    }

    @Override
    public void setPriceMagnifier(int magnifier) {
        m_contract.setPriceMagnifier(magnifier);
    }

    /** Which contracts pay dividends or are priced with them: stocks, and options and futures on stocks. */
    public static class DividendSupport {
        public boolean supports(MarketData data) {
            // Empty data, null included, is never supported, which also keeps getPositionType from
            // being called on null.
            if (isEmpty(data)) {
                return false;
            }
            PositionType type = data.getPositionType();
            // For an option or future (the only types isDerivative accepts) the underlying must
            // itself be a stock; an option on a future is checked against the future.
            return type == PositionType.STOCK
                    || data.isDerivative() && data.getUnderlying().getPositionType() == PositionType.STOCK;
        }
    }

    public DividendSupport dividendSupport() {
        return new DividendSupport();
    }

    /** How the contract's sizes show: the rule of its scale. */
    public class SizeSettings {
        public SizeRule getRule() {
            return new SizeRule();
        }
    }

    public class SizeRule {
        public belvalio.SizeDisplayType getMode() {
            // Read through the scale rules on each call, so a changed scale shows on the next
            // read.
            return getScaleRules().getScale().getSizeDisplayType();
        }
    }

    /** Whether the contract's sizes show as percents of its scale. */
    public class DisplaySettings {
        public boolean isPercentSize() {
            return getScaleRules().getScale().getSizeDisplayType().isPercent();
        }
    }

    public DisplaySettings getDisplaySettings() {
        return new DisplaySettings();
    }

    public SizeSettings getSizeSettings() {
        return new SizeSettings();
    }

    /** What the contract's sizes are formatted with: its market scale. */
    public feature.market.MarketScale getFormatOptions() {
        // The scale from this wrapper's ScaleRules, which is created with the wrapper.
        return getScaleRules().getScale();
    }

    /** The scale the contract's prices are quoted in: its price magnifier. */
    public int getPriceScale() {
        return getPriceMagnifier();
    }

    /** The zone the contract's times are in; the contracts carry none, so the local zone. */
    public java.util.TimeZone getTimeZone() {
        // The JVM's default zone, the same for every contract.
        return java.util.TimeZone.getDefault();
    }

    public Record.DeepDataStatus deepDataStatus() {
        return record().deepDataStatus();
    }

    public Record topMarketData() {
        return record();
    }

    /** The data of an index: its record; null for any other contract. */
    public Record indexData() {
        // Any other contract gets null, so callers must check.
        return getPositionType() == PositionType.INDEX ? record() : null;
    }

    public Record.UpdateHandler getUpdateHandler() {
        return record().quoteHandler();
    }

    public OrderBook getOrderBook() {
        return new OrderBook();
    }

    public PortfolioEntry portfolio() {
        return new PortfolioEntry();
    }

    /** Snapshot quotes are offered for stocks. */
    public boolean supportsSnapshot() {
        // Only STOCK is offered; whether the user is limited to snapshots is a separate check in
        // isSnapshotOnly.
        return getPositionType() == PositionType.STOCK;
    }

    /** The user's permissions allow no more than regulatory snapshots of the contract's quote. */
    public boolean isSnapshotOnly() {
        // Needs a session instance; compares the permission that the top data processor reports
        // for this wrapper with REGULATORY_SNAPSHOT.
        return ClientSession.getInstance().topDataProcessor().getSnapshotPermissions(this)
                == jclient.record.SnapshotDataPermissions.REGULATORY_SNAPSHOT;
    }

    public static MarketData nonNull(MarketData data) {
        // Lets callers use EMPTY in place of null; isEmpty treats both the same.
        return data == null ? EMPTY : data;
    }

    /** Where the contract is listed. */
    public MarketData getListingInfo() {
        return this;
    }

    public boolean isNasdaq() {
        // Compared against the primary exchange, which in this class is the contract's exchange.
        return "NASDAQ".equals(getListingExchange()) || "ISLAND".equals(getListingExchange());
    }

    private belvalio.OrderDefaultSet m_orderDefaults;

    /** The order defaults set for this contract alone. */
    public synchronized belvalio.OrderDefaultSet orderDefaults() {
        // Built on first use under this object's monitor, so every caller gets the same set for
        // the wrapper's lifetime.
        if (m_orderDefaults == null) {
            m_orderDefaults = new belvalio.OrderDefaultSet();
        }
        return m_orderDefaults;
    }

    /** The quotes kept before a change, to compare or restore. */
    public jclient.record.PriceLevel previousQuotes() {
        return m_savedLevel;
    }

    public Record getPnlData() {
        return record();
    }

    public RatingCell getSecurityKey() {
        // Returns the record as a RatingCell, so Record is a RatingCell type.
        return record();
    }

    private volatile long m_lastAccessTime;

    /** A new market data of the same contract, with a record of its own. */
    public static MarketData copyOf(MarketData data) {
        // Only the Contract object is shared: the new wrapper has its own record, rating cell,
        // clients, flags and lazily built helpers, but contract setters on either wrapper change
        // both.
        return new MarketData(data.contract());
    }

    /** The contract's definition, as a security definition answer gives it. */
    public jsecdef.ComboLeg getSecDef() {
        // A new leg on every call, built from the current contract values; comboLeg keeps the
        // first one.
        return new jsecdef.ComboLeg(getConid(), getSymbol(), getSecType(), getExchange(), getCurrency(), expiry());
    }

    private final ContractDetails m_contractDetails = new ContractDetails(this);
    private final ScaleRules m_scaleRules = new ScaleRules();

    public ScaleRules getScaleRules() {
        return m_scaleRules;
    }

    public ContractDetails getContractDetails() {
        return m_contractDetails;
    }

    /** The legs of a combo; null for a single contract. */
    public jcomb.ComboDetails getComboDetails() {
        // getComboKey and comboLegs depend on this; with null, the key is null and there are no
        // legs.
        return null;
    }

    /** The kind of expiry of a derivative; -1 when none is set. */
    public int getExpiryType() {
        return -1;
    }

    /** The continuous future that this contract belongs to; an empty one when none. */
    public feature.futureselector.ContinuousFuture getContinuousFuture() {
        // A new ContinuousFuture on every call.
        return new feature.futureselector.ContinuousFuture("", "");
    }

    /** A contract that no session holds any more is stale; it is looked up again. */
    public boolean isStale() {
        return false;
    }

    public void setLastAccessTime(long time) {
        m_lastAccessTime = time;
    }

    public static boolean isEmpty(MarketData data) {
        // Null and the EMPTY placeholder are checked first; after that Contract.isEmpty decides on
        // the wrapped contract, so a wrapper around an empty contract is empty even though it is
        // not EMPTY.
        return data == null || data == EMPTY || Contract.isEmpty(data.m_contract);
    }

    /** The row has a contract whose data can be shown. */
    /** A fund's name from its contract's description, its family and figures; null while it has no description. */
    public jsecdef.InstrumentInfo getInstrument() {
        String description = getDescription();
        // A set instrument is used only while the description is non-empty; without one, a new
        // InstrumentInfo is built on each call from the description, with null as its second
        // value.
        return description == null || description.isEmpty() ? null : m_instrument != null ? m_instrument : new jsecdef.InstrumentInfo(description, null);
    }

    /** A fund's family and figures, as its contract names them. */
    public void setInstrument(jsecdef.InstrumentInfo instrument) {
        m_instrument = instrument;
    }

    /** A contract whose fees and loads show only once its disclosure is accepted; the session accepts none, and none asks for one. */
    public boolean isRequiresDisclosure() {
        return false;
    }

    /** A contract whose details show without a disclosure. */
    public static boolean isPreferred(MarketData data) {
        // isRequiresDisclosure is false in this class, so here this gives the same answer as
        // !isEmpty.
        return data != null && !isEmpty(data) && !data.isRequiresDisclosure();
    }

    public static boolean hasData(MarketData data) {
        return !isEmpty(data);
    }

    public static boolean isNull(MarketData data) {
        return isEmpty(data);
    }

    public static boolean isNullOrEmpty(MarketData data) {
        return isEmpty(data);
    }

    public static boolean isInvalid(MarketData data) {
        return isEmpty(data);
    }

    public static boolean isUnavailable(MarketData data) {
        return isEmpty(data);
    }

    public static boolean isMissing(MarketData data) {
        return isEmpty(data);
    }

    public static boolean isUnresolved(MarketData data) {
        // Non-empty but UNSUPPORTED contracts count as unresolved too, so isSupported and
        // isEditable reject them.
        return isEmpty(data) || data.getPositionType() == PositionType.UNSUPPORTED;
    }

    /** A row's contract can be edited in a table once it is resolved and supported. */
    public static boolean isEditable(MarketData data) {
        return isSupported(data);
    }

    public static boolean isSupported(MarketData data) {
        return !isUnresolved(data);
    }

    public static boolean matchesFilter(MarketData data, String filter) {
        // With no filter, every non-empty contract matches and empty data never does.
        if (isEmpty(data) || filter == null || filter.isEmpty()) {
            return !isEmpty(data);
        }
        // Case-insensitive: the filter "ab" matches a symbol that starts with "AB" or a
        // description that contains "AB" anywhere; a null description leaves only the symbol test.
        String f = filter.toUpperCase();
        return data.getSymbol().toUpperCase().startsWith(f) || data.getDescription() != null && data.getDescription().toUpperCase().contains(f);
    }

    /** Holds the data for a client; the first client subscribes its quote. */
    public void addClient(ClientConnection client) {
        // add returns false for a client already held, and the size is 1 only after the first add
        // into an empty set, so only the first distinct client starts the subscription, and empty
        // data never subscribes.
        if (m_clients.add(client) && m_clients.size() == 1 && !isEmpty(this)) {
            ClientSession.getInstance().getMarketDataService().subscribe(this);
        }
    }

    public void removeClient(ClientConnection client) {
        m_clients.remove(client);
    }

    public boolean hasClients() {
        return !m_clients.isEmpty();
    }

    /** Whether this data stands for another's (see DelegatingMarketData). */
    public boolean isDelegating() {
        return false;
    }

    public Contract contract() {
        return m_contract;
    }

    public Contract getContract() {
        return m_contract;
    }

    public Record record() {
        return m_record;
    }

    /** The rated quote of the contract. */
    public RatingCell rating() {
        // Asks the record on every call with a null preference; the cell need not be m_ratingCell,
        // which was looked up with AS_IS.
        return record().getCell(null);
    }

    public Record getMarketRecord() {
        return record();
    }

    public Record quoteRecord() {
        return record();
    }

    private volatile feature.pm.PriceMonitorState m_priceMonitorState;
    /**
     * Created with the wrapper; the state beside it stays null until setPriceMonitorState runs.
     */
    private final jclient.record.PriceMonitor m_priceMonitor = new jclient.record.PriceMonitor();

    /** Where the contract's price monitor stands; null until it is armed. */
    public feature.pm.PriceMonitorState getPriceMonitorState() {
        return m_priceMonitorState;
    }

    public void setPriceMonitorState(feature.pm.PriceMonitorState state) {
        m_priceMonitorState = state;
    }

    public jclient.record.PriceMonitor getPriceMonitor() {
        return m_priceMonitor;
    }

    /** The state of the contract's data: whether it is frozen. */
    public Record getState() {
        return record();
    }

    /** What the contract's data is subscribed to: the units that its quote carries. */
    public Record getSubscription() {
        return record();
    }

    public Record getRecord() {
        return record();
    }

    /** The values of the contract's market-data units (ETF NAV, EMA, ratings...) as their ticks set them. */
    public jclient.record.MarketDataUnitValues labelLayout() {
        return m_labelLayout;
    }

    /** The last C-Screen quote of the contract, null until one came. */
    public feature.cscreen.CScreenQuote getCScreenQuote() {
        return m_cscreenQuote;
    }

    public void setCScreenQuote(feature.cscreen.CScreenQuote quote) {
        m_cscreenQuote = quote;
    }

    /** The contract's next announced dividend, null while none is known. */
    public feature.dividends.DividendPayment getNextDividend() {
        return m_nextDividend;
    }

    public void setNextDividend(feature.dividends.DividendPayment payment) {
        m_nextDividend = payment;
    }

    public jmarketrules.ContractPriceFormatRule getPriceFormatter() {
        return getPriceFormatRule();
    }

    private trader.common.data.QuoteStreams m_streams;

    /** The quote streams of this contract, one for each row that shows it. */
    public synchronized trader.common.data.QuoteStreams getStreams() {
        // Built on first use under this object's monitor, so all rows share one QuoteStreams per
        // wrapper.
        if (m_streams == null) {
            m_streams = new trader.common.data.QuoteStreams(this);
        }
        return m_streams;
    }

    public RatingCell getRating() {
        return m_ratingCell;
    }

    public RatingCell ratingCell() {
        return m_ratingCell;
    }

    public MarketData getRecordHolder() {
        return this;
    }

    public RatingCell getRecord(KeepAlivePreference preference) {
        // Returns the AS_IS cell whatever preference is passed.
        return ratingCell();
    }

    public int getConid() {
        return m_contract.getConid();
    }

    public int getId() {
        return getConid();
    }

    private volatile MarketData m_underlying;

    /** The contract that an option or a future is written on; empty for a stock. */
    public MarketData getUnderlying() {
        // Never null: EMPTY when no underlying is set, unlike getParent, which returns the field
        // as it is.
        return m_underlying == null ? EMPTY : m_underlying;
    }

    public MarketData getUnderlyingData() {
        return getUnderlying();
    }

    public void setUnderlying(MarketData underlying) {
        m_underlying = underlying;
    }

    /** The contract that this one is built on; null for none. */
    public MarketData getParent() {
        return m_underlying;
    }

    private int m_exchangeId;

    /** The id of the contract's exchange, as orders and quotes carry it; 0 when the server sent none. */
    public int getExchangeId() {
        return m_exchangeId;
    }

    /** The record that the contract's rows read. */
    public Record getModel() {
        return record();
    }

    public int conid() {
        return getConid();
    }

    /** What the servers know the contract by: its conid. */
    public int identifier() {
        return getConid();
    }

    public int getConId() {
        return getConid();
    }

    public int conId() {
        return getConid();
    }

    public String getSymbol() {
        return m_contract.getSymbol();
    }

    public String getSymbolName() {
        return getSymbol();
    }

    public String symbol() {
        return getSymbol();
    }

    public String getSecType() {
        return m_contract.getSecType();
    }

    public PositionType secType() {
        return getPositionType();
    }

    /** How the contract's prices are formatted: the market rule of its security type and exchange, else its increment's. */
    public jmarketrules.ContractPriceFormatRule getPriceFormatRule() {
        return getContract().ruleFor(null);
    }

    public jmarketrules.ContractPriceFormatRule priceFormatRule() {
        return getPriceFormatRule();
    }

    /** A contract the server sent, as opposed to an empty one. */
    public boolean isEnabled() {
        // isAvailable and isEnriched give this same answer.
        return !isEmpty(this);
    }

    public boolean isAvailable() {
        return isEnabled();
    }

    public boolean isEnriched() {
        return isEnabled();
    }

    /** Its quote was asked for and has not come yet. */
    public boolean isLoading() {
        // Asks the loader created with this wrapper.
        return m_loader.isLoading();
    }

    public ContractLoader getLoader() {
        return m_loader;
    }

    public PositionType contractType() {
        return getPositionType();
    }

    public PositionType getPositionType() {
        return m_contract.getPositionType();
    }

    @Override
    public PositionType positionType() {
        return getPositionType();
    }

    @Override
    public String currency() {
        return getCurrency();
    }

    public String getExchange() {
        return m_contract.getExchange();
    }

    public String exchange() {
        return getExchange();
    }

    /** The exchange the contract is listed on: its primary exchange. */
    public String getListingExchange() {
        return getPrimaryExchange();
    }

    public String getPrimaryExchange() {
        return getExchange();
    }

    public String getCurrency() {
        return m_contract.getCurrency();
    }

    public String getDescription() {
        return m_contract.getDescription();
    }

    public feature.description.ContractDescription contractDescription() {
        return feature.description.ContractDescription.of(this);
    }

    public String description() {
        return getDescription();
    }

    public String getDisplayName() {
        // Symbol and exchange joined by one space; toString returns the same text.
        return getSymbol() + " " + getExchange();
    }

    public String displayName() {
        return getDisplayName();
    }

    public String displayName(boolean withExchange) {
        return withExchange ? getDisplayName() : getSymbol();
    }

    /** The position held in the contract: the sum of the positions that the server sent for it. */
    public double position() {
        double total = 0;
        // Recomputed from the session's position messages on every call. A message without a conid
        // reads as 0 and a missing quantity as 0, so such a message counts only toward a contract
        // whose conid is 0.
        for (jfix.FixMessage message : ClientSession.getInstance().getPositionMessages()) {
            if (message.getInt(jfix.FixTags.CONID, 0) == getConid()) {
                total += message.getDouble(MainWindow.QUANTITY, 0);
            }
        }
        return total;
    }

    /** The average cost of the position held in the contract: the average prices the server sent, weighted by their quantities. */
    public double averageCost() {
        double cost = 0;
        for (jfix.FixMessage message : ClientSession.getInstance().getPositionMessages()) {
            if (message.getInt(jfix.FixTags.CONID, 0) == getConid()) {
                // Sums quantity times average price: 100 at 10 and 50 at 16 give 1000 + 800 =
                // 1800, and 1800 / 150 = 12.
                cost += message.getDouble(MainWindow.QUANTITY, 0) * message.getDouble(MainWindow.AVG_PRICE, 0);
            }
        }
        // A zero total, as with no position or a long and a short that net out, gives 0 instead of
        // dividing by zero; each position() call scans the messages again.
        return position() == 0 ? 0 : cost / position();
    }

    /** The positions the server sent for the contract: short for a negative quantity, one ratio each. */
    public java.util.List<jcomb.PositionEntry> positions() {
        java.util.List<jcomb.PositionEntry> entries = new java.util.ArrayList<>();
        for (jfix.FixMessage message : ClientSession.getInstance().getPositionMessages()) {
            if (message.getInt(jfix.FixTags.CONID, 0) == getConid()) {
                double quantity = message.getDouble(MainWindow.QUANTITY, 0);
                // One entry per matching message, each with ratio 1; a negative quantity is typed
                // SHORT, any other uses the contract's own type.
                entries.add(new jcomb.PositionEntry(this, quantity, 1, quantity < 0 ? PositionType.SHORT : getPositionType()));
            }
        }
        return entries;
    }

    /** The contract's description, with its exchange when asked. */
    public String details(boolean withExchange) {
        // A null description counts as empty, and trim then drops the joining space: an empty
        // description with exchange X gives just X.
        String description = getDescription() == null ? "" : getDescription();
        return withExchange && getExchange() != null ? (description + " " + getExchange()).trim() : description;
    }

    /** The fields of the contract's description; null, as its description is one text. */
    @Override
    public java.util.List<ContractFieldTag> fieldTags() {
        return null;
    }

    public double getMultiplier() {
        return m_contract.getMultiplier();
    }

    public double multiplier() {
        return getMultiplier();
    }

    public jcomb.PositionEntryList legs() {
        return comboLegs();
    }

    /** The legs of a combo, each with the session's market data of its contract; empty for a single contract. */
    public jcomb.PositionEntryList comboLegs() {
        jcomb.PositionEntryList legs = new jcomb.PositionEntryList();
        jcomb.ComboDetails details = getComboDetails();
        // The loop tests details for null first, so a single contract gives an empty list without
        // reading any leg.
        for (int i = 0; details != null && i < details.size(); i++) {
            // Each leg's data comes from the session cache, so its position is that wrapper's
            // summed position; its ratio comes from the same index in the details.
            MarketData leg = ClientSession.getInstance().marketDataCache().get(details.legs().get(i));
            legs.add(new jcomb.PositionEntry(leg, leg.position(), details.ratio(i), leg.getPositionType()));
        }
        return legs;
    }

    /** The exchanges the contract trades on: its exchange, then its primary exchange where it differs. */
    public java.util.List<String> getExchanges() {
        java.util.List<String> exchanges = new java.util.ArrayList<>();
        // Null and empty exchanges are skipped; the contains test keeps the primary exchange from
        // being listed twice, and getPrimaryExchange in this class returns getExchange.
        if (getExchange() != null && !getExchange().isEmpty()) {
            exchanges.add(getExchange());
        }
        if (getPrimaryExchange() != null && !getPrimaryExchange().isEmpty() && !exchanges.contains(getPrimaryExchange())) {
            exchanges.add(getPrimaryExchange());
        }
        return exchanges;
    }

    /** A CUSIP identifies a bond. */
    public boolean isCusipCheckable() {
        return getPositionType() == PositionType.BOND;
    }

    /** Stocks and bonds can be transferred delivery versus payment. */
    public boolean supportsDvp() {
        return getPositionType() == PositionType.STOCK || getPositionType() == PositionType.BOND;
    }

    public boolean isCombo() {
        return getPositionType() == PositionType.COMBO;
    }

    public boolean isComposite() {
        // A null position type counts as not composite.
        return getPositionType() != null && getPositionType().isComposite();
    }

    public boolean isDerivative() {
        PositionType type = getPositionType();
        // Only OPTION and FUTURE count; FUTURE_OPTION and every other type do not.
        return type == PositionType.OPTION || type == PositionType.FUTURE;
    }

    public boolean isCalculated() {
        return false;
    }

    public boolean isRealtime() {
        // The opposite of the record's delayed flag.
        return !record().isDelayed();
    }

    public boolean isTransient() {
        // Conid 0 marks a contract that is not known by conid, as EMPTY is.
        return getConid() == 0;
    }

    @Override
    public String toString() {
        return getDisplayName();
    }

    /** Whether the data names no contract that the server knows. */
    public static boolean isUndefined(MarketData data) {
        // Null or empty data is undefined; otherwise a contract is undefined only with no positive
        // conid and an empty symbol, so one with a symbol and conid 0 is still defined.
        return isNullOrEmpty(data) || data.getConid() <= 0 && data.getSymbol().isEmpty();
    }

    /** The contract's quote cells by keep-alive preference. */
    public class Cells {
        public RatingCell find(jclient.record.KeepAlivePreference preference) {
            // Asks the record for the cell of the given preference, unlike getRecord on this
            // class, which returns the AS_IS cell for any preference.
            return getRecordProvider().getRecord(preference);
        }
    }

    public Cells getCells() {
        return new Cells();
    }

    /**
     * Concurrent, so flags may be switched from several threads; every Flags view writes here.
     */
    private final java.util.Set<String> m_flags = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** The contract's flags by name, as they are switched on and off. */
    public class Flags {
        public void enable(String flag) {
            // Every Flags object from getFlags writes this one shared set, so a flag enabled
            // through one view is seen through the next, and enabling it twice leaves one entry.
            m_flags.add(flag);
        }

        public void disable(String flag) {
            m_flags.remove(flag);
        }

        public boolean isEnabled(String flag) {
            return m_flags.contains(flag);
        }
    }

    public Flags getFlags() {
        // A new view on every call over the shared m_flags set.
        return new Flags();
    }
}
