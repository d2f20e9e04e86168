/*
 * An immutable key built from an instrument string and an optional bar size, with equals and
 * hashCode over both, so it can index hash maps and sets.
 */
package belvalio.chart.share;

import java.util.Objects;

/** What charts share trendlines by: the contract, and the bar size when the mode asks for it. */
public final class ShareKey {
    private final String m_instrument;
    private final String m_barSize;

    public ShareKey(String instrument, String barSize) {
        m_instrument = instrument;
        m_barSize = barSize;
    }

    public String getInstrument() {
        return m_instrument;
    }

    public String getBarSize() {
        return m_barSize;
    }

    @Override
    public boolean equals(Object obj) {
        // Both fields are compared null-safely, so a key with a null bar size differs from a key
        // for the same instrument that has any bar size.
        return obj instanceof ShareKey && Objects.equals(m_instrument, ((ShareKey) obj).m_instrument)
            && Objects.equals(m_barSize, ((ShareKey) obj).m_barSize);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_instrument, m_barSize);
    }

    @Override
    public String toString() {
        // E.g. "42@E1/5 min" with a bar size and "42@E1" without one; a null instrument prints as
        // "null".
        return m_barSize == null ? String.valueOf(m_instrument) : m_instrument + "/" + m_barSize;
    }
}
