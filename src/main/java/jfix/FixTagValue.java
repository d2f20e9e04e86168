/*
 * Immutable tag and value pair; appendTo writes the wire form ending in SOH, and toString writes a
 * readable tag=value without it.
 */
package jfix;

/**
 * One tag=value field of a {@link FixMessage}.
 */
public class FixTagValue {

    private final int m_tag;
    private final String m_value;

    /**
     * Set only by the text constructor; null for fields built from a tag and a value.
     */
    private final String m_account;

    public FixTagValue(int tag, String value) {
        m_tag = tag;
        m_value = value;
        m_account = null;
    }

    /** A field given as "tag=value" text, for the account. */
    public FixTagValue(String account, String field) {
        // The field text must hold '=' after a numeric tag: without '=' substring throws, and a
        // non-numeric tag throws NumberFormatException. Everything after the first '=' becomes the
        // value.
        int eq = field.indexOf('=');
        m_tag = Integer.parseInt(field.substring(0, eq).trim());
        m_value = field.substring(eq + 1);
        m_account = account;
    }

    public String account() {
        return m_account;
    }

    public int tag() {
        return m_tag;
    }

    public String value() {
        return m_value;
    }

    public int getTag() {
        return m_tag;
    }

    public String getValue() {
        return m_value;
    }

    public void appendTo(StringBuilder sb) {
        sb.append(m_tag).append('=').append(m_value).append(FixTags.SEPARATOR);
    }

    @Override
    public String toString() {
        return m_tag + "=" + m_value;
    }
}
