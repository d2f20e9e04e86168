/*
 * An immutable result of one evaluation: each with method returns a new memo, and a fresh memo
 * starts with NaN price, NaN value and no error.
 */
package feature.evrule;

/**
 * The state of one evaluation of a rule: the underlying price it runs at, and its value or error.
 */
public class Memo {

    private final double m_price;
    private final double m_value;
    private final Exception m_error;

    public Memo() {
        this(Double.NaN, Double.NaN, null);
    }

    private Memo(double price, double value, Exception error) {
        m_price = price;
        m_value = value;
        m_error = error;
    }

    public Memo withPrice(double price) {
        // Keeps the value and error as they were.
        return new Memo(price, m_value, m_error);
    }

    public Memo withValue(double value) {
        // Setting a value drops any earlier error.
        return new Memo(m_price, value, null);
    }

    public Memo withError(Exception error) {
        // Setting an error turns the value to NaN, so a memo with an error always has NaN as its
        // value.
        return new Memo(m_price, Double.NaN, error);
    }

    public double getPrice() {
        return m_price;
    }

    public double getValue() {
        return m_value;
    }

    public boolean hasError() {
        return m_error != null;
    }

    public Exception getError() {
        return m_error;
    }
}
