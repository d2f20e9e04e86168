package feature.spreadanalyzer;

/** What a spread analyzer plot shows along its value axis. */
public enum SpreadAnalyzerContent$DataType {
    PRICE("Price"), PROFIT_LOSS("Profit/Loss"), PROBABILITY("Probability"), IMPLIED_VOLATILITY("Implied Volatility");

    private final String m_label;

    SpreadAnalyzerContent$DataType(String label) {
        m_label = label;
    }

    public String label() {
        return m_label;
    }
}
