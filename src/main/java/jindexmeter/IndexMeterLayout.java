/*
 * Immutable layout handle whose key serves as both its identity and its text, since toString
 * returns the key.
 */
package jindexmeter;

/**
 * A layout of the index meter window, stored under its key.
 */
public class IndexMeterLayout {

    private final String m_key;

    public IndexMeterLayout(String key) {
        m_key = key;
    }

    public String getKey() {
        return m_key;
    }

    @Override
    public String toString() {
        return m_key;
    }
}
