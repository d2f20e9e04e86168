/*
 * Holds one reported figure with its number, key, kind and reference.
 */
package jhmds.financials;

/**
 * One reported figure of a company: its number, the key and kind it is reported under, and the
 * reference (currency or unit) it was reported in.
 */
public class FinancialsValue {

    /**
     * Shared placeholder with every field null and a NaN number, which FinancialsData returns for
     * a missing figure; callers can detect it by identity or by a NaN value.
     */
    public static final FinancialsValue EMPTY = new FinancialsValue(null, null, Double.NaN, null);

    private final String m_key;
    private final String m_kind;
    /**
     * May be any Number subclass, and may be null.
     */
    private final Number m_number;
    private final Object m_reference;

    public FinancialsValue(String key, String kind, Number number, Object reference) {
        m_key = key;
        m_kind = kind;
        m_number = number;
        m_reference = reference;
    }

    public String getKey() {
        return m_key;
    }

    public String getKind() {
        return m_kind;
    }

    public Number getNumber() {
        return m_number;
    }

    public Object getReference() {
        return m_reference;
    }
}
