/*
 * Immutable once built; nothing checks that the account and the group agree, so callers must pass
 * a consistent pair.
 */
package jalrotor;

import jfa.groups.Group;

/** What a row of the account window is subscribed for: its account, or the account group it belongs to. */
public class SubscriptionInfo {
    private final String m_account;
    private final Group m_group;

    public SubscriptionInfo(String account, Group group) {
        m_account = account;
        m_group = group;
    }

    public String account() {
        return m_account;
    }

    /** Null for a single account. */
    public Group group() {
        return m_group;
    }
}
