/*
 * Pairs an expiry value with an optional display label; the selector shows the label, or the raw
 * expiry when the label is null.
 */
package feature.optionseries;

/** One expiry of an option series, as its expiry selector lists it. */
public class OptionSeriesSingleExpiry {
    private final String m_expiry;
    private final String m_label;

    public OptionSeriesSingleExpiry(String expiry, String label) {
        m_expiry = expiry;
        m_label = label;
    }

    /** The expiry as the legs carry it (YYYYMMDD). */
    public String getExpiry() {
        return m_expiry;
    }

    @Override
    public String toString() {
        // An empty label is still shown, because only null falls back to the expiry.
        return m_label != null ? m_label : m_expiry;
    }
}
