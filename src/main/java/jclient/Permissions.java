package jclient;

/** What the logged-in user may do: trading needs a live session with an account. */
public class Permissions {
    private final ClientSession m_session;

    Permissions(ClientSession session) {
        m_session = session;
    }

    public boolean isPermitted() {
        return ClientSession.isLoggedIn();
    }

    public boolean allowsTradingAction() {
        return ClientSession.isActive() && !m_session.accounts().isEmpty();
    }

    public boolean isPortfolioBuilderAllowed() {
        return allowsTradingAction();
    }

    public boolean isMiscAccessEnabled() {
        return m_session.features().isAllowed(Features.MISC_ACCESS);
    }

    /** Pushing securities-lending market data is a private hotkey's job. */
    public boolean isSlbPushAllowed() {
        return m_session.features().privateHotkeysAllowed();
    }
}
