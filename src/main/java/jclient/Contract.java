/*
 * Holds one contract's identity, fixed at construction, and its trading rules, which setters
 * change afterwards. Several methods are aliases over the same fields, such as getPriceIncrement
 * and getMinTick, and getMinTradeSize and getMinSize. Market data, the muni deep book and
 * formatting rules are not stored here. They are looked up through the session, or built, on each
 * call.
 */
package jclient;

import jclient.record.FrozenSnapshot;
import jfix.PositionType;

/** A contract as the trading server defines it (35=d): identity, listing and trading rules. */
public class Contract {
    private final int m_conid;
    private final String m_symbol;
    private final String m_secType;
    private final String m_exchange;
    private final String m_currency;
    private final String m_description;
    /**
     * Multiplier 1, tick 0.01 and sizes from 1 to Integer.MAX_VALUE hold until a setter changes
     * them.
     */
    private double m_multiplier = 1;
    private double m_minTick = 0.01;
    private int m_minSize = 1;
    private int m_maxSize = Integer.MAX_VALUE;
    /**
     * NaN until setPriceLimits runs.
     */
    private double m_lowerPriceLimit = Double.NaN;
    private double m_upperPriceLimit = Double.NaN;
    private String m_expiry;
    private String m_localSymbol;
    private double m_strike = Double.NaN;
    private String m_right;
    /**
     * 1 unless setPriceMagnifier changes it.
     */
    private int m_priceMagnifier = 1;

    /**
     * Only the six identity fields are final, and every other field keeps its default until its
     * setter runs.
     */
    public Contract(int conid, String symbol, String secType, String exchange, String currency, String description) {
        m_conid = conid;
        m_symbol = symbol;
        m_secType = secType;
        m_exchange = exchange;
        m_currency = currency;
        m_description = description;
    }

    public static boolean isEmpty(Contract contract) {
        // A conid of 0 counts as empty, the same as null.
        return contract == null || contract.getConid() == 0;
    }

    public int getConid() {
        return m_conid;
    }

    public String getSymbol() {
        return m_symbol;
    }

    public String getSecType() {
        return m_secType;
    }

    public PositionType getPositionType() {
        return PositionType.parse(m_secType, true);
    }

    public String getExchange() {
        return m_exchange;
    }

    public String getCurrency() {
        return m_currency;
    }

    public String getDescription() {
        return m_description;
    }

    public double getMultiplier() {
        return m_multiplier;
    }

    public void setMultiplier(double multiplier) {
        m_multiplier = multiplier;
    }

    public double getMinTick() {
        return m_minTick;
    }

    public void setMinTick(double minTick) {
        m_minTick = minTick;
    }

    public int getPriceDigits() {
        // Counts the tick's decimal places. For example, 0.01 gives 2, 0.25 gives 2 and 0.5 gives
        // 1, while 100 strips to 1E+2 with scale -2, which Math.max clamps to 0.
        return Math.max(0, java.math.BigDecimal.valueOf(m_minTick).stripTrailingZeros().scale());
    }

    public int getSizeDigits() {
        // Sizes are whole numbers, so no decimals.
        return 0;
    }

    public int getMinSize() {
        return m_minSize;
    }

    public int getMaxSize() {
        return m_maxSize;
    }

    /** The factor that the contract's prices are quoted magnified by; 1 for plain prices. */
    public int getPriceMagnifier() {
        return m_priceMagnifier;
    }

    public void setPriceMagnifier(int magnifier) {
        m_priceMagnifier = magnifier;
    }

    public int getMinTradeSize() {
        // Alias of getMinSize, and setMinTradeSize is the only writer of m_minSize.
        return getMinSize();
    }

    public void setMinTradeSize(int size) {
        m_minSize = size;
    }

    public double getPriceIncrement() {
        // Alias of getMinTick, and setPriceIncrement writes through setMinTick, so both names
        // share m_minTick.
        return getMinTick();
    }

    public void setPriceIncrement(double increment) {
        setMinTick(increment);
    }

    public double getLowerPriceLimit() {
        return m_lowerPriceLimit;
    }

    public double getUpperPriceLimit() {
        return m_upperPriceLimit;
    }

    public void setPriceLimits(double lower, double upper) {
        m_lowerPriceLimit = lower;
        m_upperPriceLimit = upper;
    }

    /** The last trading day of a derivative (yyyyMMdd); null for a contract that does not expire. */
    public String expiry() {
        return m_expiry;
    }

    public void setExpiry(String expiry) {
        m_expiry = expiry;
    }

    /** Options and futures expire. */
    public boolean supportsExpiration() {
        PositionType type = getPositionType();
        // Every other position type returns false.
        return type == PositionType.OPTION || type == PositionType.FUTURE || type == PositionType.FUT || type == PositionType.FUTURE_OPTION;
    }

    /** The symbol the exchange lists the contract under; its symbol when the server gave none. */
    public String localSymbol() {
        return m_localSymbol == null ? getSymbol() : m_localSymbol;
    }

    public void setLocalSymbol(String localSymbol) {
        m_localSymbol = localSymbol;
    }

    /** The code that names the contract in an order message: its conid. */
    public String code() {
        return String.valueOf(getConid());
    }

    public double getStrike() {
        return m_strike;
    }

    public void setStrike(double strike) {
        m_strike = strike;
    }

    /** The right of an option: C or P; null for any other contract. */
    public String rightCode() {
        return m_right;
    }

    public void setRight(String right) {
        m_right = right;
    }

    /** The session's market data of this contract. */
    public MarketData marketData() {
        // Looked up by conid on every call and not cached here.
        return ClientSession.getInstance().getMarketData(getConid());
    }

    /** The live quote record of the contract, where the session's market data holds it. */
    public Record getMarketRecord() {
        return marketData().getMarketRecord();
    }

    public jclient.record.MuniDeepBook getMuniDeepBook() {
        // Builds a new MuniDeepBook on every call, so each caller gets its own object.
        return new jclient.record.MuniDeepBook(this);
    }

    public Record getRecordSource() {
        return getMarketRecord();
    }

    /** A yield needs a bond's coupon schedule, which these contracts do not carry. */
    public double bidYield(FrozenSnapshot quote) {
        return Double.NaN;
    }

    public double askYield(FrozenSnapshot quote) {
        // Always NaN, like bidYield.
        return Double.NaN;
    }

    /** The contract's rules as the given data preference sees them. */
    public Contract forPreference(jclient.record.KeepAlivePreference preference) {
        // Returns this unchanged, whatever the preference.
        return this;
    }

    public Contract priceRules() {
        // Returns this, since the rules live on the contract itself.
        return this;
    }

    /** How a value of the given unit is formatted: the market rule of the contract's type and exchange. */
    public jmarketrules.ContractPriceFormatRule ruleFor(jclient.record.MarketDataUnit unit) {
        // Looked up by security type and exchange in the session's market rules.
        jmarketrules.ContractPriceFormatRule rule = JConQueryTool.getSessionContext().getMarketRules().findRule(m_secType, m_exchange);
        // When only the DEFAULT rule matches, a rule built from m_minTick is used instead, and
        // otherwise the matched rule wins.
        return rule == jmarketrules.ContractPriceFormatRule.DEFAULT ? jmarketrules.ContractPriceFormatRule.forIncrement(m_minTick) : rule;
    }

    @Override
    public String toString() {
        // Symbol, type and exchange joined by single spaces, where a null field prints as null.
        return m_symbol + " " + m_secType + " " + m_exchange;
    }
}
