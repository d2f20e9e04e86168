/*
 * Base of the OATS report kinds: the id, order id and time are fixed at construction, and
 * listeners can be told when the report's values change.
 */
package feature.oats.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** One OATS report of an order: its id, the order it reports on and when it was made. */
public class OatsReport {
    private final String m_reportId;
    private final String m_orderId;
    private final long m_time;
    /**
     * Copy-on-write, so a listener may add or remove listeners inside reportUpdated; the current
     * round still calls the listeners that were present when it began.
     */
    private final List<ReportListener> m_listeners = new CopyOnWriteArrayList<>();

    public OatsReport(String reportId, String orderId, long time) {
        m_reportId = reportId;
        m_orderId = orderId;
        m_time = time;
    }

    public String getReportId() {
        return m_reportId;
    }

    public String getOrderId() {
        return m_orderId;
    }

    public long getTime() {
        return m_time;
    }

    public void addListener(ReportListener listener) {
        m_listeners.add(listener);
    }

    public void removeListener(ReportListener listener) {
        m_listeners.remove(listener);
    }

    /** Tells the listeners that this report's values changed. */
    public void fireUpdated() {
        // Runs on the caller's thread, in the order the listeners were added; a listener added
        // twice is called twice.
        for (ReportListener listener : m_listeners) {
            listener.reportUpdated(this);
        }
    }

    @Override
    public String toString() {
        // The report id is the text shown for the report.
        return m_reportId;
    }
}
