/*
 * Immutable pair of a selector type and a value; SelectorState fills the value with the boxed new
 * on/off flag.
 */
package feature.selector;

public class SelectorValue {
    private final SelectorType m_key;
    private final Object m_value;

    public SelectorValue(SelectorType key, Object value) {
        m_key = key;
        m_value = value;
    }

    public SelectorType getKey() {
        return m_key;
    }

    public Object getValue() {
        return m_value;
    }
}
