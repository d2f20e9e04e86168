/*
 * A conid and exchange pair extended with the text of a combo's legs, which takes part in
 * validity, equality, hashing and the string form. Every constructor except the empty one goes
 * through the three-argument one.
 */
package jcomb;

import java.util.Objects;

import jclient.MarketData;

import jfix.ConidExchangePair;

/**
 * The key of a combo's quote: the combo's conid and exchange with the text of its legs
 * (conid_ratio_side,...).
 */
public class ConidExchangeComboKey extends ConidExchangePair {

    /**
     * Protected and not final, so subclasses can set it; a key made with the empty constructor
     * keeps it null and is invalid.
     */
    protected String m_comboKey;

    public ConidExchangeComboKey() {
    }

    public ConidExchangeComboKey(int conid, String exchange, String comboKey) {
        super(conid, exchange);
        m_comboKey = comboKey;
    }

    /** The key of a combo quote window's combo: its legs' key names the quote, the pricing data rides with the window. */
    public ConidExchangeComboKey(int conid, String exchange, String comboKey, String underlying, int priceType, boolean scaled,
            double cash, double profit, double underlyingPx, double factor, Object underlyingInfo, Object legs) {
        // Only conid, exchange and the combo key are kept; the other arguments have no effect on
        // the key, its equality or its hash.
        this(conid, exchange, comboKey);
    }

    /** The key of a combo's market data, its legs named by its description. */
    public ConidExchangeComboKey(MarketData marketData) {
        this(marketData.getConid(), marketData.getExchange(), marketData.getDescription());
    }

    public ConidExchangeComboKey(ConidExchangeComboKey other) {
        this(other.getConid(), other.getExchange(), other.m_comboKey);
    }

    public String getComboKey() {
        return m_comboKey;
    }

    @Override
    public boolean isCombo() {
        return true;
    }

    @Override
    public boolean isValid() {
        // Valid only with a non-empty combo key, whatever the conid or exchange.
        return m_comboKey != null && !m_comboKey.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        // Keys with the same conid and exchange still differ when their leg texts differ; two null
        // leg texts count as equal.
        return super.equals(o) && Objects.equals(m_comboKey, ((ConidExchangeComboKey) o).m_comboKey);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + Objects.hashCode(m_comboKey);
    }

    @Override
    public String toString() {
        return super.toString() + "[" + m_comboKey + "]";
    }
}
