package jclient;

import feature.rss.NewsEntitlements;

/** What the user is entitled to see, such as the news sources' capabilities. */
public class Entitlements {
    private final NewsEntitlements m_newsEntitlements = new NewsEntitlements();

    public NewsEntitlements newsEntitlements() {
        return m_newsEntitlements;
    }
}
