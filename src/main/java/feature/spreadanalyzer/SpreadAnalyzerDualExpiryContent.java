/*
 * Holds the dual expiry analyzer's saved state as plain values and builds the chart when the
 * window opens. addComponents parses the leg string, looks each conid up in the session, merges
 * duplicates, takes the underlying from the first leg and then asks the chart to analyze. The
 * expiry is stored as a YYYYMMDD string and rebuilt as a new Expiry on every getExpiry. The
 * underlying is transient, so it is worked out again on each open rather than saved.
 */
package feature.spreadanalyzer;

import belvalio.AbstractContent;

import com.ib.jolt.ref.time.Expiry;

import feature.performance.PerformanceDetailsType;

import jclient.MarketData;

/**
 * The saved content of the dual expiry spread analyzer: the strategy's legs, the underlying, the near expiry it
 * compares against later ones, and how detailed its values are shown. Its window draws the legs' dual expiry chart.
 */
public class SpreadAnalyzerDualExpiryContent extends AbstractContent {
    /**
     * Read as "conid:size" items separated by commas; a malformed item makes Integer.parseInt or
     * Double.valueOf throw in addComponents.
     */
    private String m_legs;
    private String m_expiry;
    private PerformanceDetailsType m_performanceDetailsType = PerformanceDetailsType.REGULAR;
    /**
     * Starts as MarketData.EMPTY rather than null, and setUnderlying keeps it that way.
     */
    private transient MarketData m_underlying = MarketData.EMPTY;
    private Double m_domain;

    /** The legs as conid:size pairs, comma separated. */
    public String getLegs() {
        return m_legs;
    }

    public void setLegs(String legs) {
        m_legs = legs;
    }

    /** Draws the dual expiry chart of the legs that the session knows, over the first leg's underlying. */
    @Override
    public void addComponents(int tabIndex, trader.tab.TabbedFrame frame) {
        com.ib.chart.spreadanalyzer.gui.SpreadAnalyzerChart chart = new com.ib.chart.spreadanalyzer.gui.SpreadAnalyzerChart(this);
        chart.setName(ji18n.Language.get("Spread_Analyzer"));
        frame.addComponent(chart, trader.tab.TabPlacement.DEFAULT);
        java.util.Map<MarketData, Double> legs = new java.util.LinkedHashMap<>();
        // A null or empty leg string gives no legs, so the chart is added but never analyzed.
        for (String leg : m_legs == null || m_legs.isEmpty() ? new String[0] : m_legs.split(",")) {
            MarketData data = jclient.ClientSession.getInstance().getMarketData(Integer.parseInt(leg.split(":")[0]));
            if (!MarketData.isNullOrEmpty(data)) {
                // The LinkedHashMap keeps the legs in order so the first leg stays first; the same
                // contract listed twice has its sizes summed, e.g. "5:2,5:-1" gives size 1.0.
                legs.merge(data, Double.valueOf(leg.split(":")[1]), Double::sum);
            }
        }
        if (!legs.isEmpty()) {
            MarketData first = legs.keySet().iterator().next();
            // A derivative first leg gives its underlying, so an option strategy is plotted over
            // its stock; any other first leg is used as the underlying itself.
            setUnderlying(first.isDerivative() ? first.getUnderlying() : first);
            chart.analyze(getUnderlying(), legs);
        }
    }

    public Expiry getExpiry() {
        // A null or empty stored string gives null rather than an Expiry.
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
        // Null is stored as MarketData.EMPTY, so getUnderlying never returns null.
        m_underlying = underlying == null ? MarketData.EMPTY : underlying;
    }

    public PerformanceDetailsType getPerformanceDetailsType() {
        return m_performanceDetailsType;
    }

    public void setPerformanceDetailsType(PerformanceDetailsType type) {
        // Null falls back to REGULAR, the same value the field starts with.
        m_performanceDetailsType = type == null ? PerformanceDetailsType.REGULAR : type;
    }

    /** The two plots of the dual expiry spread analyzer, each with the data it shows at first. */
    public enum SubPlot {
        TOP(SpreadAnalyzerContent$DataType.PROFIT_LOSS), BOTTOM(SpreadAnalyzerContent$DataType.PRICE);

        private final SpreadAnalyzerContent$DataType m_defaultType;

        SubPlot(SpreadAnalyzerContent$DataType defaultType) {
            m_defaultType = defaultType;
        }

        public SpreadAnalyzerContent$DataType defaultType() {
            return m_defaultType;
        }
    }
}
