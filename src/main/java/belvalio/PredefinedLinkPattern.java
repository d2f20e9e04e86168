/*
 * Extends LinkPattern with a single on/off flag; the two-argument constructor hands link and
 * supplier name straight to LinkPattern.
 */
package belvalio;

/**
 * A news link pattern that comes with the program rather than from the user; the user can only
 * turn it on or off.
 */
public class PredefinedLinkPattern extends LinkPattern {

    /**
     * Defaults to true, so a new pattern is on until setEnabled(false).
     */
    private boolean m_enabled = true;

    public PredefinedLinkPattern() {
    }

    public PredefinedLinkPattern(String link, String supplierName) {
        super(link, supplierName);
    }

    public boolean isEnabled() {
        return m_enabled;
    }

    public void setEnabled(boolean enabled) {
        m_enabled = enabled;
    }
}
