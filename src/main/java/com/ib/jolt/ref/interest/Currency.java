/*
 * A value type for a currency code. The code is trimmed and upper-cased on construction, then
 * compared, hashed and printed by that code alone.
 */
package com.ib.jolt.ref.interest;

import java.io.Serializable;
import java.util.Locale;

/** A currency named by its three-letter code. */
public final class Currency implements Serializable, Comparable<Currency> {
    public static final Currency USD = new Currency("USD");

    private final String m_code;

    public Currency(String code) {
        if (code == null || code.trim().isEmpty()) {
            throw new IllegalArgumentException("empty currency code");
        }
        // Locale.ROOT keeps upper-casing independent of the default locale, so " usd" always
        // becomes USD.
        m_code = code.trim().toUpperCase(Locale.ROOT);
    }

    public static Currency valueOf(String code) {
        // Unlike the constructor, blank or null input yields null instead of an exception.
        return code == null || code.trim().isEmpty() ? null : new Currency(code);
    }

    public String getCode() {
        return m_code;
    }

    @Override
    public int compareTo(Currency other) {
        return m_code.compareTo(other.m_code);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Currency && ((Currency) o).m_code.equals(m_code);
    }

    @Override
    public int hashCode() {
        return m_code.hashCode();
    }

    @Override
    public String toString() {
        return m_code;
    }
}
