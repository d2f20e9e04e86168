/*
 * Carries an account name and the key of its changed item, both fixed at construction;
 * AccountUpdate adds the new value.
 */
package jalrotor;

/** An account's data changed; {@code getAccount()} names the account, {@code getKey()} the changed item. */
public class AccountEvent {
    private final String m_account;
    private final String m_key;

    public AccountEvent(String account, String key) {
        m_account = account;
        m_key = key;
    }

    public String getAccount() {
        return m_account;
    }

    public String getKey() {
        return m_key;
    }
}
