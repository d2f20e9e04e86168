/*
 * A view over the client session: the user name and account code are read from it on each call,
 * and refreshAll fires its data-changed event.
 */
package jclient;

/** Who the session is logged in as: the user and the account, as the server confirmed them at logon. */
public class LoginDetails {
    private final ClientSession m_session;

    LoginDetails(ClientSession session) {
        m_session = session;
    }

    public String userName() {
        return m_session.getUserName();
    }

    public String accountCode() {
        return m_session.getAccountId();
    }

    /** The windows that show the session's data show it again, as after a logon. */
    public void refreshAll() {
        m_session.fireDataChanged();
    }
}
