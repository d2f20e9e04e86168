/*
 * Holds one clearing rule as three plain strings: an exchange, a security type and a settling
 * firm. Rules can be copied, tagged for XML and ordered. Ordering compares the exchange first,
 * then the security type, then the settling firm. A "*" exchange or firm sorts after every
 * concrete value, so in an ascending sort specific rules come before wildcard ones.
 */
package jclient;

import java.io.Serializable;

import jfix.PositionType;

import mivalia.Xmlable;

public class ClearingRule implements Serializable, Comparable, Xmlable {

    private static final long serialVersionUID = 1L;

    private static final String emptyString = new String();
    private String m_exchange;
    private String m_secType;
    private String m_settlingFirm;

    public String getExchange() {
        return m_exchange;
    }
    
    /**
     * Converts the stored string through PositionType.fromString on every call; nothing is cached.
     */
    public PositionType getSecTypeEnum() {
        return PositionType.fromString(m_secType);
    }

    public String getSecType() {
        return m_secType;
    }

    public String getSettlingFirm() {
        return m_settlingFirm;
    }

    public void setExchange(String exchange) {
        m_exchange = exchange;
    }

    public void setSecType(String secType) {
        m_secType = secType;
    }

    public void setSettlingFirm(String acctId) {
        m_settlingFirm = acctId;
    }

    @Override
    public int compareTo(Object o) {
        ClearingRule other = (ClearingRule) o;
        int ret = compareWithWildcard(m_exchange, other.m_exchange);
        if (ret != 0) {
            return ret;
        }
        // The security type gets no wildcard or null handling, so both rules need a non-null value
        // here.
        ret = m_secType.compareTo(other.m_secType);
        if (ret != 0) {
            return ret;
        }
        return compareWithWildcard(m_settlingFirm, other.m_settlingFirm);
    }

    /**
     * Nulls compare as empty strings and "*" compares greater than anything else. For example,
     * ("NYSE", "*") gives -1, ("*", "NYSE") gives 1, and (null, "A") compares "" with "A", which
     * is negative.
     */
    private int compareWithWildcard(String first, String second) {
        // treat null as the empty string
        first = first == null ? emptyString : first;
        second = second == null ? emptyString : second;

        // any value is smaller than the wildcard
        boolean firstIsStar = first.equals("*");
        boolean secondIsStar = second.equals("*");
        if (firstIsStar && secondIsStar) {
            return 0;
        } else if (firstIsStar) {
            return 1;
        } else if (secondIsStar) {
            return -1;
        } else {
            return first.compareTo(second);
        }
    }

    @Override
    public String getXmlTag() {
        return "ClearingRule";
    }

    /**
     * Builds a fresh rule through the setters, carrying over the same three string values.
     */
    public ClearingRule copy() {
        ClearingRule copy = new ClearingRule();
        copy.setSecType(getSecType());
        copy.setSettlingFirm(getSettlingFirm());
        copy.setExchange(getExchange());
        return copy;
    }
}
