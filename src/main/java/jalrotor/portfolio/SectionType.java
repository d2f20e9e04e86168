/*
 * Each section carries a fixed string key, returned by key(), that differs from the constant name.
 */
package jalrotor.portfolio;

/** The sections of the account window that show a portfolio table; each keeps its own table settings. */
public enum SectionType {
    PORTFOLIO("Portfolio"),
    COMBO_POSITIONS("ComboPositions");

    private final String m_key;

    SectionType(String key) {
        m_key = key;
    }

    public String key() {
        return m_key;
    }
}
