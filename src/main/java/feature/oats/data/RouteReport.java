/*
 * A report kind with two final fields beyond the report id, order id and time passed to
 * OatsReport: the destination and the order id used there.
 */
package feature.oats.data;

/** Reports that an order was routed to another firm or exchange. */
public class RouteReport extends OatsReport {
    private final String m_destination;
    private final String m_routedOrderId;

    public RouteReport(String reportId, String orderId, long time, String destination, String routedOrderId) {
        super(reportId, orderId, time);
        m_destination = destination;
        m_routedOrderId = routedOrderId;
    }

    public String getDestination() {
        return m_destination;
    }

    public String getRoutedOrderId() {
        return m_routedOrderId;
    }
}
