/*
 * An OATS report that an order was cancelled or replaced, carrying a second order id and a summary
 * text; when that id is absent, the report is a plain cancel.
 */
package feature.oats.data;

/** Reports that an order was cancelled or replaced by another. */
public class CancelReplaceReport extends OatsReport {
    private final String m_replacedOrderId;
    private final String m_summary;

    public CancelReplaceReport(String reportId, String orderId, long time, String replacedOrderId, String summary) {
        super(reportId, orderId, time);
        m_replacedOrderId = replacedOrderId;
        m_summary = summary;
    }

    public String getReplacedOrderId() {
        return m_replacedOrderId;
    }

    public boolean isCancel() {
        // A null or empty id counts as a cancel, and any other id as a replace.
        return m_replacedOrderId == null || m_replacedOrderId.isEmpty();
    }

    public String getSummary() {
        return m_summary;
    }
}
