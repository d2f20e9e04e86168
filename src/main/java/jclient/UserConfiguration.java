/*
 * Groups the user's view settings, held here, with the upgrade history, which is fetched from the
 * session's settings on each call rather than stored.
 */
package jclient;

import belvalio.UpgradeHistory;

/** The user's configuration: the upgrade history of the user's settings and the view settings. */
public class UserConfiguration {
    /** Whether the view settings of the user override those of the layout. */
    public static class ViewSettings {
        private boolean m_override;

        public void setOverride(boolean override) {
            m_override = override;
        }
    }

    private final ClientSession m_session;
    /**
     * One ViewSettings per configuration; getViewSettings hands out this same object, so changes
     * made through it are shared.
     */
    private final ViewSettings m_viewSettings = new ViewSettings();

    UserConfiguration(ClientSession session) {
        m_session = session;
    }

    /**
     * Goes through m_session on every call, so it returns whatever history the session's settings
     * hold at that moment.
     */
    public UpgradeHistory getUpgradeHistory() {
        return m_session.settings().getUpgradeHistory();
    }

    public ViewSettings getViewSettings() {
        return m_viewSettings;
    }
}
