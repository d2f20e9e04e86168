package jclient;

/** The session's portfolio as the windows show it; refresh() redraws it, after a display setting changed. */
public class PortfolioModel {
    private final ClientSession m_session;

    PortfolioModel(ClientSession session) {
        m_session = session;
    }

    public void refresh() {
        m_session.fireDataChanged();
    }
}
