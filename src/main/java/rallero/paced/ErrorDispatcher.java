/*
 * A Runnable that delivers one error string to each client callback captured when it was built.
 */
package rallero.paced;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Tells a query's clients of its error (run outside the manager's lock).
 */
final class ErrorDispatcher implements Runnable {

    private final PacedHMDSConnectionMgr m_mgr;
    private final Collection<ClientCallback> m_callbacks;
    private final String m_error;

    @SuppressWarnings("unchecked")
    ErrorDispatcher(PacedHMDSConnectionMgr mgr, Collection callbacks, String error) {
        m_mgr = mgr;
        // Copying the callbacks now means that clients added to or removed from the source
        // collection later neither change this delivery nor race with it.
        m_callbacks = new ArrayList<ClientCallback>(callbacks);
        m_error = error;
    }

    @Override
    public void run() {
        for (ClientCallback c : m_callbacks)
            c.onError(m_error);
    }
}
