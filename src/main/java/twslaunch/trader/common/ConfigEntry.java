/*
 * The key is fixed at construction and the value may be replaced; toString gives "key=value", with
 * "null" for a missing value.
 */
package twslaunch.trader.common;

/** One entry of the configuration store: a key and its text value. */
public class ConfigEntry {
    private final String m_key;
    private String m_value;

    public ConfigEntry(String key, String value) {
        m_key = key;
        m_value = value;
    }

    public String getKey() {
        return m_key;
    }

    public String getValue() {
        return m_value;
    }

    public void setValue(String value) {
        m_value = value;
    }

    @Override
    public String toString() {
        return m_key + "=" + m_value;
    }
}
