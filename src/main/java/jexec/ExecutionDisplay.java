/*
 * Immutable set of three flags fixed at construction and read through getters.
 */
package jexec;

/**
 * Which executions the trade windows show and blink for: all, or (when restricted) only some.
 */
public class ExecutionDisplay {

    private final boolean m_restricted;
    private final boolean m_includesAll;
    /**
     * The flags are independent: nothing here checks that includesAll or excludesBlink agree with
     * restricted.
     */
    private final boolean m_excludesBlink;

    public ExecutionDisplay(boolean restricted, boolean includesAll, boolean excludesBlink) {
        m_restricted = restricted;
        m_includesAll = includesAll;
        m_excludesBlink = excludesBlink;
    }

    public boolean isRestricted() {
        return m_restricted;
    }

    public boolean includesAll() {
        return m_includesAll;
    }

    public boolean excludesBlink() {
        return m_excludesBlink;
    }
}
