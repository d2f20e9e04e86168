/*
 * Lets callers defer work until a load finishes: started raises a flag, whenLoaded queues
 * runnables while the flag is up or runs them at once, and loaded clears the flag and runs the
 * queue.
 */
package jclient;

import java.util.ArrayList;
import java.util.List;

/** Loads the quote of a contract: what waits for it runs once the server's answer came. */
public class ContractLoader {
    private final List<Runnable> m_waiting = new ArrayList<>();
    private boolean m_loading;

    public synchronized boolean isLoading() {
        return m_loading;
    }

    synchronized void started() {
        m_loading = true;
    }

    public void whenLoaded(Runnable runnable) {
        synchronized (this) {
            if (m_loading) {
                m_waiting.add(runnable);
                return;
            }
        }
        // Run outside the lock, on the caller's thread, when nothing is loading.
        runnable.run();
    }

    void loaded() {
        List<Runnable> waiting;
        synchronized (this) {
            m_loading = false;
            // Copied and cleared under the lock, then run outside it, so a runnable that calls
            // whenLoaded runs at once instead of deadlocking.
            waiting = new ArrayList<>(m_waiting);
            m_waiting.clear();
        }
        waiting.forEach(Runnable::run);
    }
}
