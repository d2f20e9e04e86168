/*
 * Keeps a thread-safe cache of account groups built from the session's all-accounts group;
 * fireChanged(true) empties the cache, so the next lookup rebuilds the group from the current
 * accounts.
 */
package jclient;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jfa.groups.Group;

/** An advisor session's accounts and account groups (the group of all its accounts, as the user named it). */
public class AdvisorData {
    private final ClientSession m_session;
    private final Map<String, Group> m_groups = new ConcurrentHashMap<>();
    private final Groups m_groupView = new Groups();

    AdvisorData(ClientSession session) {
        m_session = session;
    }

    public List<String> accounts() {
        return m_session.accounts();
    }

    /** The account groups by name. */
    public class Groups {
        /** The group of that name; null when the session has none. */
        public Group find(String name) {
            // Only the name of the session's group creates an entry, copying its accounts once;
            // later calls return that cached Group until the cache is cleared. Other names are
            // only looked up, with null mapped to "" because ConcurrentHashMap rejects null keys.
            AccountGroup all = m_session.accountContext().group();
            if (all != null && all.getName() != null && all.getName().equals(name)) {
                return m_groups.computeIfAbsent(name, n -> {
                    Group group = new Group(n);
                    group.members().addAll(all.getAccounts());
                    return group;
                });
            }
            return m_groups.get(name == null ? "" : name);
        }
    }

    public Groups groups() {
        return m_groupView;
    }

    /** The windows that show the accounts look at them again; with all, the groups are read anew. */
    public void fireChanged(boolean all) {
        if (all) {
            m_groups.clear();
        }
        m_session.fireDataChanged();
    }
}
