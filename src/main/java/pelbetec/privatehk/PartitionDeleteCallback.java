/*
 * Logs the result of deleting an account's model partition. When a trader frame was supplied, it
 * then repaints that frame so the display reflects the change. It implements
 * trader.common.ResultCallback, not the jalrotor.models interface used by the other partition
 * callbacks.
 */
package pelbetec.privatehk;

import jalrotor.def.AccountSpec;

import trader.common.ResultCallback;
import trader.tab.TraderFrame;

/** Logs what the deletion of the account's model brought. */
class PartitionDeleteCallback implements ResultCallback<Object> {
    private final PrivateHotkeyAction m_action;
    private final TraderFrame m_frame;
    private final AccountSpec m_account;

    PartitionDeleteCallback(PrivateHotkeyAction action, TraderFrame frame, AccountSpec account) {
        m_action = action;
        m_frame = frame;
        m_account = account;
    }

    @Override
    public void execute(Object result) {
        m_action.output().log("Delete partition of " + m_account + ": " + result);
        // A null frame is allowed. In that case the result is only logged.
        if (m_frame != null) {
            m_frame.repaint();
        }
    }
}
