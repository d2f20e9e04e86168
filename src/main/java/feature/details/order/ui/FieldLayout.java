/*
 * Wraps an int of bit flags; DEFAULT has no flag set.
 */
package feature.details.order.ui;

/**
 * How a field of an order form is laid out, as a set of flag bits.
 */
public class FieldLayout {

    public static final FieldLayout DEFAULT = new FieldLayout(0);

    private final int m_flags;

    public FieldLayout(int flags) {
        m_flags = flags;
    }

    public boolean hasFlag(int flag) {
        // True only if every bit of flag is set: flags 0b101 with flag 0b100 gives true, with
        // 0b110 false; a flag of 0 is always true.
        return (m_flags & flag) == flag;
    }
}
