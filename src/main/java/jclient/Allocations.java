/*
 * Checks whether an id names the session's all-accounts group, rebuilding the group from the
 * session on every call; with a single account the answer is always false.
 */
package jclient;

import jutils.AppUtils;

/** The allocation groups of the session: the group of all its accounts where it has several. */
public class Allocations {
    private final ClientSession m_session;

    Allocations(ClientSession session) {
        m_session = session;
    }

    public boolean isAllocationGroup(String id) {
        AccountGroup group = m_session.accountContext().group();
        return group != null && AppUtils.areEqual(group.getName(), id);
    }
}
