/*
 * Immutable size with a flag that tells a cash amount from a count of units. of() always builds a
 * unit quantity.
 */
package jibtypes;

/**
 * The size of an order: a number of shares or contracts, or a cash amount.
 */
public class OrderQuantity {

    private final double m_size;
    private final boolean m_cash;

    public OrderQuantity(double size, boolean cash) {
        m_size = size;
        m_cash = cash;
    }

    public static OrderQuantity of(double size) {
        return new OrderQuantity(size, false);
    }

    public double size() {
        return m_size;
    }

    public boolean isCash() {
        return m_cash;
    }

    @Override
    public String toString() {
        // 1500 as cash shows "$1500.0", and 100 units shows "100.0".
        return m_cash ? "$" + m_size : String.valueOf(m_size);
    }
}
