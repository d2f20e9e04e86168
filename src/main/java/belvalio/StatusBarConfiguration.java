/*
 * One saved flag that says whether the status bar shows.
 */
package belvalio;

import mivalia.DontObfuscate;

/**
 * Saved state of a window's status bar.
 */
public class StatusBarConfiguration implements DontObfuscate {

    /**
     * Starts true, so the bar is shown unless it was saved as hidden.
     */
    private boolean m_visible = true;

    public boolean isVisible() {
        return m_visible;
    }

    public void setVisible(boolean visible) {
        m_visible = visible;
    }

    @Override
    public String toString() {
        return "StatusBarConfiguration: m_visible [" + m_visible + "]";
    }
}
