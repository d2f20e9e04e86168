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
    private double m_multiplier = 1;
    private double m_minTick = 0.01;
    private int m_minSize = 1;
    private int m_maxSize = Integer.MAX_VALUE;
    private double m_lowerPriceLimit = Double.NaN;
    private double m_upperPriceLimit = Double.NaN;

    public Contract(int conid, String symbol, String secType, String exchange, String currency, String description) {
        m_conid = conid;
        m_symbol = symbol;
        m_secType = secType;
        m_exchange = exchange;
        m_currency = currency;
        m_description = description;
    }

    public static boolean isEmpty(Contract contract) {
        return contract == null || contract.m_conid == 0;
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
        return Math.max(0, (int) Math.ceil(-Math.log10(m_minTick) - 1e-9));
    }

    public int getSizeDigits() {
        return 0;
    }

    public int getMinSize() {
        return m_minSize;
    }

    public int getMaxSize() {
        return m_maxSize;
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

    /** A yield needs a bond's coupon schedule, which these contracts do not carry. */
    public double bidYield(FrozenSnapshot quote) {
        return Double.NaN;
    }

    public double askYield(FrozenSnapshot quote) {
        return Double.NaN;
    }

    @Override
    public String toString() {
        return m_symbol + " " + m_secType + " " + m_exchange;
    }
}
