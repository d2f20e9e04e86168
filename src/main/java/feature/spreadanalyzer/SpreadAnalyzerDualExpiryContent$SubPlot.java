package feature.spreadanalyzer;

/** The two plots of the dual expiry spread analyzer, each with the data it shows at first. */
public enum SpreadAnalyzerDualExpiryContent$SubPlot {
    TOP(SpreadAnalyzerContent$DataType.PROFIT_LOSS), BOTTOM(SpreadAnalyzerContent$DataType.PRICE);

    private final SpreadAnalyzerContent$DataType m_defaultType;

    SpreadAnalyzerDualExpiryContent$SubPlot(SpreadAnalyzerContent$DataType defaultType) {
        m_defaultType = defaultType;
    }

    public SpreadAnalyzerContent$DataType defaultType() {
        return m_defaultType;
    }
}
