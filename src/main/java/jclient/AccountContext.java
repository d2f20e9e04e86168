/*
 * A thin view over the session's account data; every call reads the session again, so the results
 * follow the session's current state.
 */
package jclient;

/** The accounts that the session works in: the current one and the group of all its accounts. */
public class AccountContext {
    private final ClientSession m_session;

    AccountContext(ClientSession session) {
        m_session = session;
    }

    /** The group of the session's accounts; null for a session of one account. */
    public AccountGroup group() {
        // Builds a new AccountGroup on each call, named by the session's user id and copying the
        // session's account ids as they are at that moment.
        return m_session.isMultiAccount() ? new AccountGroup(m_session.getUserId(), m_session.accounts()) : null;
    }

    /** The account that the session works in. */
    public jalrotor.def.AccountSpec currentAccount() {
        return m_session.getAccount().getAccountSpec();
    }

    public jalrotor.def.AccountSpec account() {
        return currentAccount();
    }

    /** Positions of the accounts are not grouped into combos where the session does not offer it. */
    public boolean disablesComboGrouping() {
        return m_session.isComboGroupingUnavailable();
    }

    public String getAccountId() {
        return m_session.getAccountId();
    }

    /** The session's accounts by id. */
    public java.util.Map<String, jalrotor.def.AccountSpec> accountMap() {
        // The LinkedHashMap keeps the session's account order; each call makes fresh AccountSpec
        // objects, so changing the map does not reach the session.
        java.util.Map<String, jalrotor.def.AccountSpec> map = new java.util.LinkedHashMap<>();
        for (String id : m_session.accounts()) {
            map.put(id, new jalrotor.def.AccountSpec(id));
        }
        return map;
    }
}
