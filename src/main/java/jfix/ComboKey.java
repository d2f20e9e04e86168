/*
 * Wraps a leg string as a value object: equality, hash code and text all come from that string.
 */
package jfix;

import java.util.Objects;

/**
 * A combo named by its legs (conid_ratio pairs, comma separated), e.g. "8314_1,8315_-1".
 */
public class ComboKey {

    private final String m_legs;

    public ComboKey(String legs) {
        m_legs = legs;
    }

    public String legs() {
        return m_legs;
    }

    @Override
    public boolean equals(Object o) {
        // Compared as exact text, so the same legs in another order or with other spacing make a
        // different key; two null strings are equal.
        return o instanceof ComboKey && Objects.equals(m_legs, ((ComboKey) o).m_legs);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(m_legs);
    }

    @Override
    public String toString() {
        return m_legs;
    }
}
