/*
 * Holds the user's entitlements: one news entitlements object per instance, and a research
 * subscription flag that stays false until setAltavistaAllowed is called.
 */
package jclient;

import feature.rss.NewsEntitlements;

/** What the user is entitled to see, such as the news sources' capabilities. */
public class Entitlements {
    /** The feature of the AltaVista research subscription, as the server names it at logon. */
    public static final String ALTAVISTA = "ALTAVISTA";
    private final NewsEntitlements m_newsEntitlements = new NewsEntitlements();
    /** The AltaVista research subscription; unsubscribed until the server grants it. */
    private boolean m_altavista;

    public boolean isAltavistaAllowed() {
        return m_altavista;
    }

    /**
     * Reads the same flag as isAltavistaAllowed.
     */
    public boolean hasAltavistaEtf() {
        return m_altavista;
    }

    public void setAltavistaAllowed(boolean allowed) {
        m_altavista = allowed;
    }

    public NewsEntitlements newsEntitlements() {
        return m_newsEntitlements;
    }
}
