package jclient;

import feature.rss.newswire.NewsSourceRegistry;

/** The session's services that the windows look up. */
public class Services {
    private final ClientSession m_session;

    Services(ClientSession session) {
        m_session = session;
    }

    public Permissions getPermissionService() {
        return m_session.getPermissions();
    }

    public NewsSourceRegistry getNewsSources() {
        return m_session.news().registry();
    }
}
