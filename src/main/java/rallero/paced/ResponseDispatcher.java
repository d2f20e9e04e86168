/*
 * Delivers one parsed response object to each client callback, in the order of the collection
 * captured when it was built.
 */
package rallero.paced;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Hands a query's parsed response to its clients (run outside the manager's lock).
 */
final class ResponseDispatcher implements Runnable {

    private final PacedHMDSConnectionMgr m_mgr;
    private final Collection<ClientCallback> m_callbacks;
    private final Object m_data;

    @SuppressWarnings("unchecked")
    ResponseDispatcher(PacedHMDSConnectionMgr mgr, Collection callbacks, Object data) {
        m_mgr = mgr;
        // Copied now, so clients that join or leave later neither change this delivery nor race
        // with it.
        m_callbacks = new ArrayList<ClientCallback>(callbacks);
        m_data = data;
    }

    @Override
    public void run() {
        for (ClientCallback c : m_callbacks)
            c.onData(m_data);
    }
}
