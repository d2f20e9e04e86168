/*
 * When run, passes the action's argument and output to the bid/ask simulation; the task does no
 * waiting itself.
 */
package pelbetec.privatehk;

/**
 * Sends the bid/ask data of the action's parameter line once the chosen delay has passed.
 */
class DelayedPostTask implements Runnable {
    private final SimulationMgrClosure50 m_action;

    DelayedPostTask(SimulationMgrClosure50 action) {
        m_action = action;
    }

    @Override
    public void run() {
        SimulationManager.simulateBidAskFor(m_action.argument(), m_action.output());
    }
}
