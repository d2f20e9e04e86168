/*
 * Identifies a chart query by a contract id, an exchange and two index values, with no setters
 * after construction. equals compares the exchange ignoring case and everything else exactly,
 * while hashCode upper-cases the exchange with Locale.ROOT so the two stay consistent; both read
 * conid and exchange directly.
 */
package belvalio.chart;

import java.util.Locale;

import mivalia.DontObfuscate;

public class CommonChartQueryKey implements DontObfuscate {

    private String m_conid;
    private String m_exchange;
    private int m_sourcePriceIndex;
    private int m_howToShowIndex;

    public String getConid() {
        return m_conid;
    }

    public String getExchange() {
        return m_exchange;
    }

    public int getSourcePriceIndex() {
        return m_sourcePriceIndex;
    }

    public int getHowToShowIndex() {
        return m_howToShowIndex;
    }

    private CommonChartQueryKey() {
    }

    public CommonChartQueryKey(String conid, String exchange, int sourcePriceIdx, int howToShowIdx) {
        m_conid = conid;
        m_exchange = exchange;
        m_sourcePriceIndex = sourcePriceIdx;
        m_howToShowIndex = howToShowIdx;
    }


    /**
     * Adds the four parts; for example keys differing only by exchange "x" versus "X" produce the
     * same sum.
     */
    @Override
    public int hashCode() {
        // exchange is compared ignoring case in equals
        return m_conid.hashCode() + m_exchange.toUpperCase(Locale.ROOT).hashCode() + m_sourcePriceIndex + m_howToShowIndex;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual;
        // Requires the exact same runtime class, so an instance of a subclass never equals an
        // instance of this class.
        if (!(this == obj)) {
            if (null == obj) {
                isEqual = false;
            } else if (!(getClass() == obj.getClass())) {
                isEqual = false;
            } else {
                CommonChartQueryKey otherKey = (CommonChartQueryKey) obj;
                isEqual = m_conid.equals(otherKey.m_conid)
                        && (m_exchange.equalsIgnoreCase(otherKey.m_exchange))
                        && m_sourcePriceIndex == otherKey.m_sourcePriceIndex
                        && m_howToShowIndex == otherKey.m_howToShowIndex;
            }
        } else {
            isEqual = true;
        }
        return isEqual;
    }
}
