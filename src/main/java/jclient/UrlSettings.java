/*
 * Keeps the latest misc URLs string that any handled message carries, so readers on other threads
 * can fetch it.
 */
package jclient;

import jfix.FixMessage;

/** The addresses that the server names for the session; any message of its may carry the misc URLs (tag 6321). */
public class UrlSettings implements jconnection.MessageHandler {
    static final int MISC_URLS = 6321;

    /**
     * Volatile because handle may run on a different thread from the readers; a message without
     * tag 6321 leaves the last value in place.
     */
    private volatile String m_miscUrls = "";

    @Override
    public void handle(FixMessage message) {
        if (message.hasField(MISC_URLS)) {
            m_miscUrls = message.getString(MISC_URLS, "");
        }
    }

    public String getMiscUrls() {
        return m_miscUrls;
    }
}
