/*
 * Wraps a status entry together with a restatement reason, both fixed at construction. Its text
 * form is the wrapped entry's text, then " restated: ", then the reason.
 */
package pelbetec.privatehk;

import jexec.StatusEntry;

import jfix.ExecRestatementReason;

/** A copy of an order's last status report that carries the restatement reason the user gave. */
class m_blotterEnabled extends StatusEntry {
    private final StatusEntry m_base;
    private final ExecRestatementReason m_reason;

    m_blotterEnabled(PrivateHotkeyAction action, StatusEntry base, ExecRestatementReason reason) {
        m_base = base;
        m_reason = reason;
    }

    public StatusEntry base() {
        return m_base;
    }

    public ExecRestatementReason restatementReason() {
        return m_reason;
    }

    @Override
    public String toString() {
        return m_base + " restated: " + m_reason;
    }
}
