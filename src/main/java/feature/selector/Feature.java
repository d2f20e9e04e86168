/*
 * Pairs a selector type with an on/off flag; the setter is package-private, so only code in this
 * package, such as SelectorState, can flip the flag.
 */
package feature.selector;

/**
 * One feature of the selector state and whether it is on.
 */
public class Feature {
    private final SelectorType m_type;
    private boolean m_enabled;

    public Feature(SelectorType type, boolean enabled) {
        m_type = type;
        m_enabled = enabled;
    }

    public SelectorType info() {
        return m_type;
    }

    public boolean isEnabled() {
        return m_enabled;
    }

    void setEnabled(boolean enabled) {
        m_enabled = enabled;
    }
}
