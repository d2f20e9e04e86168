/*
 * Derives trading rights from the session each time they are asked for, so they follow the
 * session's current account id and demo state.
 */
package jclient;

/** The user's rights as the accounts of the logon give them: one who has an account can trade. */
public class UserRights {
    private final ClientSession m_session;

    UserRights(ClientSession session) {
        m_session = session;
    }

    /**
     * True exactly when the session has a non-null account id.
     */
    public boolean canTrade() {
        return m_session.getAccountId() != null;
    }

    /** A trading account of a live (not demo) session: it gets limited features without a subscription hint. */
    public boolean isPrivileged() {
        // Example: an account id in a demo session gives canTrade true but this false; no account
        // id gives false for both.
        return canTrade() && !m_session.isDemoSession();
    }
}
