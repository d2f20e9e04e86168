/*
 * Extends an account event with the changed item's new value, held as an untyped object that
 * readers have to cast.
 */
package jalrotor;

/** One account value update: the changed item's key and its new value. */
public class AccountUpdate extends AccountEvent {
    private final Object m_value;

    public AccountUpdate(String account, String key, Object value) {
        super(account, key);
        m_value = value;
    }

    public Object getValue() {
        return m_value;
    }
}
