/*
 * Runnable holding a prepared message. When run, it hands that message to the session returned by
 * SimulationMgrClosure141's static sessionForUpdate, then prints a confirmation through the
 * action.
 */
package pelbetec.privatehk;

import jfix.FixMessage;

/**
 * Hands the session the permissions timestamp message, as if the server had sent it.
 */
class SecondPermissionsUpdate implements Runnable {
    private final SimulationMgrClosure141 m_action;
    private final FixMessage m_message;

    SecondPermissionsUpdate(SimulationMgrClosure141 action, FixMessage message) {
        m_action = action;
        m_message = message;
    }

    @Override
    public void run() {
        // The session is looked up each time the task runs, not when it is constructed.
        SimulationMgrClosure141.sessionForUpdate().processMessage(m_message);
        m_action.output().println("Study permissions timestamp updated");
    }
}
