package feature.details.order.ui;

/**
 * How a field of an order form is laid out, as a set of flag bits.
 */
public class FieldLayout {

    private final int m_flags;

    public FieldLayout(int flags) {
        m_flags = flags;
    }

    public boolean hasFlag(int flag) {
        return (m_flags & flag) == flag;
    }
}
