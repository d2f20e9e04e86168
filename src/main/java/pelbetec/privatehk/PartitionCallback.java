/*
 * Logs the partition result of an account request to the shared output. When a request object was
 * supplied, that object is prefixed to the result.
 */
package pelbetec.privatehk;

import jalrotor.models.ResultCallback;

/** Logs the partition that the request for the current account brought. */
class PartitionCallback implements ResultCallback<Object> {
    private final PrivateHotkeyAction m_action;
    private final Object m_request;

    PartitionCallback(PrivateHotkeyAction action) {
        // Without a request the log line is just the partition itself.
        this(action, null);
    }

    PartitionCallback(PrivateHotkeyAction action, Object request) {
        m_action = action;
        m_request = request;
    }

    @Override
    public void execute(Object partition) {
        // For example, a request "R1" with partition "P" logs "R1: P", while a null request logs
        // only "P".
        m_action.output().log((m_request != null ? m_request + ": " : "") + partition);
    }
}
