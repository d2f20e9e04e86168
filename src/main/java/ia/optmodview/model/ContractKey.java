/*
 * Key for one option series, made of an expiry and a trading class. It lets a view's map hold one
 * entry per series. Equality and hashing both use the two fields, and either field may be null
 * because Objects.equals and Objects.hash accept null.
 */
package ia.optmodview.model;

import java.util.Objects;

/** An option series of an underlying's view: its expiry (yyyyMMdd) and trading class. */
final class ContractKey {
    private final String m_expiry;
    private final String m_tradingClass;

    ContractKey( String expiry, String tradingClass) {
        m_expiry = expiry;
        m_tradingClass = tradingClass;
    }

    @Override
    public boolean equals( Object o) {
        return o instanceof ContractKey
            && Objects.equals( m_expiry, ((ContractKey)o).m_expiry)
            && Objects.equals( m_tradingClass, ((ContractKey)o).m_tradingClass);
    }

    @Override
    public int hashCode() {
        return Objects.hash( m_expiry, m_tradingClass);
    }

    @Override
    public String toString() {
        return m_tradingClass + " " + m_expiry;
    }
}
