/*
 * Each rate display carries a fixed string key, read through getKey.
 */
package belvalio;

/**
 * How a rate column shows its rate.
 */
public enum DisplayType {
    NORMAL("Normal_Rate"),
    COMPOUND_RATE("Compound_Rate"),
    ANNUALIZED_RATE("Annualized_Rate");

    private final String m_key;

    DisplayType(String key) {
        m_key = key;
    }

    public String getKey() {
        return m_key;
    }
}
