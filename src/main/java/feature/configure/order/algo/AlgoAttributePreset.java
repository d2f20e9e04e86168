/*
 * One algo attribute as a name-value pair that converts to and from tag=value text, with each pair
 * ended by the settings separator. equals and hashCode use both name and value.
 */
package feature.configure.order.algo;

import jfix.FixTags;

/**
 * The preset value of one algo attribute: tag 4091 holds the attribute's name, 4092 its value.
 */
public class AlgoAttributePreset {
    private static final int NAME = 4091;
    private static final int VALUE = 4092;

    private String m_name;
    private String m_value;

    public AlgoAttributePreset() {
    }

    public AlgoAttributePreset(String name, String value) {
        m_name = name;
        m_value = value;
    }

    public String getName() {
        return m_name;
    }

    public String getValue() {
        return m_value;
    }

    public String toFixString() {
        // A null value is written as empty: name X with a null value gives "4091=X", separator,
        // "4092=", separator. A null name is written as "null".
        return NAME + "=" + m_name + FixTags.SETTINGS_SEPARATOR + VALUE + "=" + (m_value != null ? m_value : "")
                + FixTags.SETTINGS_SEPARATOR;
    }

    /**
     * Fills this object and returns it. Other tags are skipped, a missing tag leaves its field
     * unchanged, a repeated tag keeps the last one, and a value written empty reads back as ""
     * rather than null.
     */
    public AlgoAttributePreset fromFixString(String text) {
        // The separator is escaped with a backslash because split takes a regular expression.
        for (String field : text.split("\\" + FixTags.SETTINGS_SEPARATOR)) {
            int eq = field.indexOf('=');
            // Skips fields with no '=' or with nothing before it.
            if (eq <= 0) {
                continue;
            }
            String tag = field.substring(0, eq);
            if (tag.equals(String.valueOf(NAME))) {
                m_name = field.substring(eq + 1);
            } else if (tag.equals(String.valueOf(VALUE))) {
                m_value = field.substring(eq + 1);
            }
        }
        return this;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AlgoAttributePreset)) {
            return false;
        }
        AlgoAttributePreset preset = (AlgoAttributePreset) other;
        return java.util.Objects.equals(m_name, preset.m_name) && java.util.Objects.equals(m_value, preset.m_value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(m_name, m_value);
    }
}
