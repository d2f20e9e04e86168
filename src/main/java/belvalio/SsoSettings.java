/*
 * One flag with only a getter; a new instance reports false.
 */
package belvalio;

import mivalia.DontObfuscate;

/** The user's single sign-on settings: whether market data subscriptions may be managed through the launch manager. */
public class SsoSettings implements DontObfuscate {
    private boolean m_enabled;

    public boolean isEnabled() {
        return m_enabled;
    }
}
