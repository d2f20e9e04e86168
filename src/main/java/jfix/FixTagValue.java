package jfix;

/**
 * One tag=value field of a {@link FixMessage}.
 */
public class FixTagValue {

    private final int m_tag;
    private final String m_value;

    public FixTagValue(int tag, String value) {
        m_tag = tag;
        m_value = value;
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
