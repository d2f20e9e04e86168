/*
 * Wraps one string value, which may be null, with a getter, a setter and a debug toString.
 */
package belvalio;

/**
 * One named string property of a window configuration.
 */
public class PropertyConfiguration extends ExtendedConfiguration {

    private String m_value;

    public PropertyConfiguration() {
    }

    public PropertyConfiguration(String value) {
        m_value = value;
    }

    public String getValue() {
        return m_value;
    }

    public void setValue(String value) {
        m_value = value;
    }

    @Override
    public String toString() {
        // A null value prints as the text null inside the brackets.
        return "PropertyConfiguration: m_value [" + m_value + "]";
    }
}
