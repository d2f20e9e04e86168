/*
 * Logs the reply through string concatenation, so any object prints by its toString and a null
 * reply prints as "null".
 */
package pelbetec.privatehk;

import jalrotor.models.ResultCallback;

/** Logs the top quote that the momentary request of the MD buttons test brought. */
class TestLogonCallback implements ResultCallback<Object> {
    private final PrivateHotkeyAction m_action;

    TestLogonCallback(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void execute(Object reply) {
        m_action.output().log("Momentary top: " + reply);
    }
}
