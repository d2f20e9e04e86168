/*
 * An OATS report that an order reached a desk, with the desk id, type and quantity; the receive
 * time is stored as the report's own time.
 */
package feature.oats.data;

/** Reports that an order reached a desk of the firm. */
public class DeskReport extends OatsReport {
    private final String m_deskId;
    private final String m_deskType;
    private final double m_quantity;

    public DeskReport(String reportId, String orderId, long receiveTime, String deskId, String deskType, double quantity) {
        super(reportId, orderId, receiveTime);
        m_deskId = deskId;
        m_deskType = deskType;
        m_quantity = quantity;
    }

    public String getDeskId() {
        return m_deskId;
    }

    public String getDeskType() {
        return m_deskType;
    }

    public double getQuantity() {
        return m_quantity;
    }

    public long getReceiveTime() {
        // Gives the same value as getTime, under the name this report kind uses.
        return getTime();
    }
}
