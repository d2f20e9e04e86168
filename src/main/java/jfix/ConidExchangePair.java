/*
 * Value object of a contract id and an exchange name; equality, hashing and text all come from
 * both. Subclasses may override isCombo, and equals compares exact classes, so a subclass instance
 * never equals a base one. The fields are protected and not final, and there is a no-argument
 * constructor, so an instance can be filled in after it is built.
 */
package jfix;

import java.util.Objects;

import jclient.MarketData;

import mivalia.DontObfuscate;

/**
 * A contract id with the exchange it is quoted or routed on; the key of a quote subscription.
 * The fields are stored in the settings XML.
 */
public class ConidExchangePair implements DontObfuscate {

    protected int m_conid;
    protected String m_exchange;

    /**
     * Leaves conid at 0 and exchange at null, which isValid reports as not valid.
     */
    public ConidExchangePair() {
    }

    public ConidExchangePair(int conid, String exchange) {
        m_conid = conid;
        m_exchange = exchange;
    }

    public ConidExchangePair(MarketData marketData) {
        this(marketData.getConid(), marketData.getExchange());
    }

    /** The pair of the contract on its default (smart) routing: no exchange. */
    public static ConidExchangePair of(int conid) {
        // Uses an empty exchange, not null, so of(5) does not equal new ConidExchangePair(5,
        // null).
        return new ConidExchangePair(conid, "");
    }

    public int getConid() {
        return m_conid;
    }

    public String getExchange() {
        return m_exchange;
    }

    public int conid() {
        return m_conid;
    }

    public String exchange() {
        return m_exchange;
    }

    /** A pair names a contract when its conid is set. */
    public boolean isValid() {
        // Zero and negative ids both count as unset.
        return m_conid > 0;
    }

    public boolean isCombo() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Comparing getClass keeps equals symmetric between a class and its subclasses.
        if (o == null || o.getClass() != getClass())
            return false;
        ConidExchangePair p = (ConidExchangePair) o;
        return m_conid == p.m_conid && Objects.equals(m_exchange, p.m_exchange);
    }

    @Override
    public int hashCode() {
        // A null exchange hashes as 0, so conid 2 with no exchange gives 62; the fields must not
        // change while the pair keys a map.
        return m_conid * 31 + Objects.hashCode(m_exchange);
    }

    @Override
    public String toString() {
        // A null exchange prints like an empty one, e.g. "8314@", so two pairs that equals tells
        // apart can print the same.
        return m_conid + "@" + (m_exchange == null ? "" : m_exchange);
    }
}
