/*
 * An immutable three-part key. toString joins section, key and name with slashes, so "a", "b", "c"
 * prints as a/b/c, and a null part prints as null.
 */
package feature.font;

/**
 * The key of a saved view setting: its section, its sub key and the name it is stored under.
 */
public class SettingKey {

    private final String m_section;
    private final String m_key;
    private final String m_name;

    public SettingKey(String section, String key, String name) {
        m_section = section;
        m_key = key;
        m_name = name;
    }

    public String getSection() {
        return m_section;
    }

    public String getKey() {
        return m_key;
    }

    public String getName() {
        return m_name;
    }

    @Override
    public String toString() {
        return m_section + "/" + m_key + "/" + m_name;
    }
}
