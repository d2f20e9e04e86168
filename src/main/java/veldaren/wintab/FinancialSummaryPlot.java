package veldaren.wintab;

/**
 * An event of a window tab's view; ACTIVATED is sent when the view is shown, other events extend it.
 */
public class FinancialSummaryPlot {
    public static final FinancialSummaryPlot ACTIVATED = new FinancialSummaryPlot("ACTIVATED");

    private final String m_name;

    protected FinancialSummaryPlot(String name) {
        m_name = name;
    }

    @Override
    public String toString() {
        return m_name;
    }
}
