/*
 * Wraps the key of an output series; without equals or hashCode it compares by identity, so a
 * shared object, not an equal key, marks the same line.
 */
package com.ib.support.indicator;

/**
 * One output line of an indicator, as the value at a bar names it: a cloud's bar refers to the
 * line on top and the line below by their own value objects, so that two bars share the object
 * while the same line stays on top.
 */
public final class IndicatorValue {

    private final Comparable<?> m_key;

    public IndicatorValue(Comparable<?> key) {
        m_key = key;
    }

    /** The key of the output line's series. */
    public Comparable<?> getKey() {
        return m_key;
    }

    @Override
    public String toString() {
        // A null key prints as "null".
        return String.valueOf(m_key);
    }
}
