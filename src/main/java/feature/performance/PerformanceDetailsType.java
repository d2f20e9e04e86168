/*
 * Two view modes, each fixing whether a trailing colon shows. debugArea returns SPREAD_ANALYZER
 * for both constants, so the mode never changes where charts log.
 */
package feature.performance;

/** How much a performance view tells about each value: REGULAR plain, DETAILED with its labels. */
public enum PerformanceDetailsType {
    REGULAR(false), DETAILED(true);

    private final boolean m_showTrailingColon;

    PerformanceDetailsType(boolean showTrailingColon) {
        m_showTrailingColon = showTrailingColon;
    }

    public boolean showTrailingColon() {
        return m_showTrailingColon;
    }

    /** Where the range computations of a spread analyzer chart in this view are logged. */
    public jutils.ChartLogWriter.DebugArea debugArea() {
        return jutils.ChartLogWriter.DebugArea.SPREAD_ANALYZER;
    }
}
