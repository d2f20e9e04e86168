/*
 * Prints the total values of a model's partition, labelled by the key the caller passed in.
 */
package pelbetec.privatehk;

import jalrotor.models.ResultCallback;

/** Logs the total values of a model's partition. */
class PartitionTotalsCallback implements ResultCallback<Object> {
    private final PrivateHotkeyAction m_action;
    private final Object m_key;

    PartitionTotalsCallback(PrivateHotkeyAction action, Object key) {
        m_action = action;
        m_key = key;
    }

    @Override
    public void execute(Object totals) {
        // This uses println rather than the log call used by the sibling callbacks.
        m_action.output().println("Total values for " + m_key + ": " + totals);
    }
}
