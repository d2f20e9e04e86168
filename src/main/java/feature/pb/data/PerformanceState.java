/*
 * Immutable snapshot of performance output, built by StrategyPerformance and shown by DetailPanel.
 * The constructor copies both maps into insertion-ordered maps and wraps them read-only. Later
 * changes to the caller's maps therefore never reach the state, and rows keep the order they were
 * put in.
 */
package feature.pb.data;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The performance figures of a strategy or portfolio: a title, the detail values by label, and the
 * warnings about the data with the date they were issued for.
 */
public class PerformanceState {
    /**
     * Has no details, so hasDetails is false for it; DetailPanel falls back to it for a null
     * state.
     */
    public static final PerformanceState EMPTY = new PerformanceState("", Collections.emptyMap(), Collections.emptyMap(), null);

    private final String m_title;
    private final Map<String, String> m_details;
    private final Map<String, String> m_warnings;
    private final Date m_warningDate;

    public PerformanceState(String title, Map<String, String> details, Map<String, String> warnings, Date warningDate) {
        m_title = title;
        m_details = Collections.unmodifiableMap(new LinkedHashMap<>(details));
        m_warnings = Collections.unmodifiableMap(new LinkedHashMap<>(warnings));
        m_warningDate = warningDate;
    }

    public static boolean hasDetails(PerformanceState state) {
        // Null-safe: a null state counts as having no details.
        return state != null && !state.m_details.isEmpty();
    }

    public String getTitle() {
        return m_title;
    }

    public Map<String, String> getDetails() {
        return m_details;
    }

    public Map<String, String> getWarnings() {
        return m_warnings;
    }

    public Date getWarningDate() {
        return m_warningDate;
    }
}
