/*
 * An OATS report of an execution, with its price and quantity; the execution time is kept as the
 * report's time, so getTime returns it.
 */
package feature.oats.data;

/** Reports an execution of an order. */
public class ExecutionReport extends OatsReport {
    private final double m_price;
    private final double m_quantity;

    public ExecutionReport(String reportId, String orderId, long executionTime, double price, double quantity) {
        super(reportId, orderId, executionTime);
        m_price = price;
        m_quantity = quantity;
    }

    public double getPrice() {
        return m_price;
    }

    public double getQuantity() {
        return m_quantity;
    }
}
