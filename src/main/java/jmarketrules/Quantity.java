/*
 * Immutable unit count whose text drops the ".0" of whole values.
 */
package jmarketrules;

/** The size of an order, in shares or contracts. */
public class Quantity {

    private final double m_value;

    public Quantity(double value) {
        m_value = value;
    }

    public double value() {
        return m_value;
    }

    @Override
    public String toString() {
        // 100.0 shows "100", and 2.5 shows "2.5".
        return m_value == Math.rint(m_value) ? String.valueOf((long) m_value) : String.valueOf(m_value);
    }
}
