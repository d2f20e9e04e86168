/*
 * Holds the changeable details of one contract beside its MarketData definition: minimum tick,
 * size increment, dates, ineligibility reasons and per-symbol price formatters. Every mutable
 * field is volatile, or a concurrent collection, so a value set on one thread is seen by readers
 * on another. Increment, TickRules and Pricing objects are built afresh on each call from the
 * current values, so none of them tracks later setter calls except Pricing, which reads the
 * contract each time. toString gathers the definition and these details into one line.
 */
package jclient;

/** The details of a contract beyond its definition: its minimum tick and its customer trade ticket sides. */
public class ContractDetails {
    private final CttDetails m_cttDetails = new CttDetails();
    /**
     * The minimum tick a contract has until setMinTick replaces it.
     */
    static final double DEFAULT_MIN_TICK = 0.01;
    private volatile double m_minTick = DEFAULT_MIN_TICK;
    private final MarketData m_contract;
    /**
     * One unit per step until setSizeIncrement is called.
     */
    private volatile double m_sizeIncrement = 1;

    ContractDetails(MarketData contract) {
        m_contract = contract;
    }

    public MarketData contract() {
        return m_contract;
    }

    /** A step of the contract's prices or sizes. */
    public static class Increment {
        /**
         * Boxed from the double the constructor takes, so it is never null here.
         */
        private final Double m_value;

        Increment(double value) {
            m_value = value;
        }

        public Double value() {
            return m_value;
        }
    }

    public Increment sizeIncrement() {
        // A snapshot: a later setSizeIncrement does not change an Increment already handed out.
        return new Increment(m_sizeIncrement);
    }

    public void setSizeIncrement(double increment) {
        m_sizeIncrement = increment;
    }

    public Increment priceIncrement() {
        // Derived from the same minimum tick as getTickRule, so the two always agree at the moment
        // of the call.
        return new Increment(getMinTick());
    }

    /** How the contract's prices are scaled. */
    public class Pricing {
        public double priceMagnifier() {
            // Read from the contract on every call, so a change to the contract's magnifier shows
            // at once.
            return m_contract.getPriceMagnifier();
        }
    }

    public Pricing pricing() {
        return new Pricing();
    }

    /** Dividends are paid on stocks, and carry over to their derivatives. */
    public boolean hasDividends(MarketData data) {
        // Decided by DividendSupport on the argument alone; this object's own contract plays no
        // part.
        return new MarketData.DividendSupport().supports(data);
    }

    public CttDetails getCttDetails() {
        return m_cttDetails;
    }

    public double getMinTick() {
        return m_minTick;
    }

    public void setMinTick(double minTick) {
        m_minTick = minTick;
    }

    private volatile String m_firstTradingDate;
    /**
     * Copy-on-write so callers can iterate the reasons while another thread adds one without a
     * ConcurrentModificationException.
     */
    private final java.util.List<Object> m_ineligibilityReasons = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The contract's first trading date (YYYYMMDD); null until the server or the user sets it. */
    /** The server's details mark no contract as out of price scans. */
    public boolean isPriceScanSupported() {
        return true;
    }

    public String getFirstTradingDate() {
        return m_firstTradingDate;
    }

    public void setFirstTradingDate(String date) {
        m_firstTradingDate = date;
    }

    /** Whether the contract may be traded: no reason against it is known. */
    public boolean isEligible() {
        // An empty reason list means eligible; adding any one reason, e.g. one string, turns this
        // to false.
        return m_ineligibilityReasons.isEmpty();
    }

    public java.util.List<Object> ineligibilityReasons() {
        // The live list, not a copy: reasons a caller adds here change isEligible directly.
        return m_ineligibilityReasons;
    }

    private volatile String m_field;
    private volatile String m_expiry;

    /** A value that a tool keeps with the contract's details; null until set. */
    public String getField() {
        return m_field;
    }

    public void setField(String field) {
        m_field = field;
    }

    /** The contract's expiry (YYYYMMDD); null for a contract without one or until set. */
    public String getExpiry() {
        return m_expiry;
    }

    public void setExpiry(String expiry) {
        m_expiry = expiry;
    }

    /** The price step of the contract: its minimum tick. */
    public jclient.record.TickRules getTickRule() {
        // A new TickRules each call, carrying only the current minimum tick.
        jclient.record.TickRules rules = new jclient.record.TickRules();
        rules.setMinTick(getMinTick());
        return rules;
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so setFormatter with a null symbol or
     * formatter throws a NullPointerException.
     */
    private final java.util.Map<String, java.util.function.DoubleFunction<String>> m_formatters = new java.util.concurrent.ConcurrentHashMap<>();

    /** How the prices of the contract under the symbol show from now on. */
    public void setFormatter(String symbol, java.util.function.DoubleFunction<String> formatter) {
        m_formatters.put(symbol, formatter);
    }

    /** The format set for the symbol's prices; null when none is set. */
    public java.util.function.DoubleFunction<String> formatterFor(String symbol) {
        // The null check is needed because ConcurrentHashMap.get(null) throws rather than
        // returning null.
        return symbol == null ? null : m_formatters.get(symbol);
    }

    /** The fields as the contract details hotkey prints them: the contract's definition, its increments and dates. */
    @Override
    public String toString() {
        // Optional parts are left out when unset: with expiry null and first trading date
        // "20240115" the line ends "sizeIncrement=1.0 firstTradingDate=20240115".
        return "conid=" + m_contract.getConid() + " symbol=" + m_contract.getSymbol() + " secType=" + m_contract.getSecType()
                + " exchange=" + m_contract.getExchange() + " currency=" + m_contract.getCurrency() + " description=" + m_contract.getDescription()
                + " minTick=" + getMinTick() + " sizeIncrement=" + m_sizeIncrement
                + (m_expiry == null ? "" : " expiry=" + m_expiry) + (m_firstTradingDate == null ? "" : " firstTradingDate=" + m_firstTradingDate);
    }
}
