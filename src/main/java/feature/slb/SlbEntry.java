/*
 * Immutable record of three values fixed at construction: the quantity is an int and the rate a
 * double, with no range checks on either.
 */
package feature.slb;

/** One lender's offer in a securities lending quote: who lends, how many shares and at what rate. */
public class SlbEntry {
    private final String m_name;
    private final int m_quantity;
    private final double m_rate;

    public SlbEntry(String name, int quantity, double rate) {
        m_name = name;
        m_quantity = quantity;
        m_rate = rate;
    }

    public String getName() {
        return m_name;
    }

    public int getQuantity() {
        return m_quantity;
    }

    public double getRate() {
        return m_rate;
    }
}
