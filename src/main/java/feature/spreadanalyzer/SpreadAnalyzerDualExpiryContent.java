package feature.spreadanalyzer;

import belvalio.AbstractContent;

import com.ib.jolt.ref.time.Expiry;

import feature.performance.PerformanceDetailsType;

import jclient.MarketData;

/**
 * The saved content of the dual expiry spread analyzer: the underlying, the near expiry it compares
 * against later ones, and how detailed its values are shown.
 */
public class SpreadAnalyzerDualExpiryContent extends AbstractContent {
    private String m_expiry;
    private PerformanceDetailsType m_performanceDetailsType = PerformanceDetailsType.REGULAR;
    private transient MarketData m_underlying = MarketData.EMPTY;
    private Double m_domain;

    public Expiry getExpiry() {
        return m_expiry == null || m_expiry.isEmpty() ? null : new Expiry(m_expiry, null);
    }

    public void setExpiry(Expiry expiry) {
        m_expiry = expiry == null ? null : expiry.toYYYYMMDD();
    }

    /** The expiry a contract's plot is drawn for: the content's own, which every leg shares. */
    public Expiry getExpiryFor(MarketData contract) {
        return getExpiry();
    }

    /** The range of the underlying the analysis covers either side of its price; null for the scans' own. */
    public Double getDomain() {
        return m_domain;
    }

    public MarketData getUnderlying() {
        return m_underlying;
    }

    public void setUnderlying(MarketData underlying) {
        m_underlying = underlying == null ? MarketData.EMPTY : underlying;
    }

    public PerformanceDetailsType getPerformanceDetailsType() {
        return m_performanceDetailsType;
    }

    public void setPerformanceDetailsType(PerformanceDetailsType type) {
        m_performanceDetailsType = type == null ? PerformanceDetailsType.REGULAR : type;
    }
}
