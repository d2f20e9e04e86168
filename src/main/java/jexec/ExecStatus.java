/*
 * Three fixed combinations of a restricted flag and an allowed flag, read through getters.
 */
package jexec;

/**
 * Whether the account's executions are restricted (e.g. a closing-only account) and, if so,
 * whether the user chose to be told of them anyway.
 */
public enum ExecStatus {
    /**
     * NORMAL is unrestricted and allowed, RESTRICTED is restricted and not allowed, and
     * RESTRICTED_ALLOWED is restricted yet allowed, so isAllowed is false only for RESTRICTED.
     */
    NORMAL(false, true), RESTRICTED(true, false), RESTRICTED_ALLOWED(true, true);

    private final boolean m_restricted;
    private final boolean m_allowed;

    ExecStatus(boolean restricted, boolean allowed) {
        m_restricted = restricted;
        m_allowed = allowed;
    }

    public boolean isRestricted() {
        return m_restricted;
    }

    public boolean isAllowed() {
        return m_allowed;
    }
}
