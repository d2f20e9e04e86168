/*
 * Keeps listeners in a copy-on-write list and calls each one on every fireStartupCompleted, which
 * ThreadLoader runs once the main window is up.
 */
package jclient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the update listeners when the start-up is complete, so the program can update itself. */
public class UpdateManager {
    /** Told once the session has started. */
    public interface Listener {
        void startupCompleted();
    }

    private final List<Listener> m_listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        m_listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        m_listeners.remove(listener);
    }

    public void fireStartupCompleted() {
        // The loop iterates a snapshot, so listeners added or removed during firing do not disturb
        // the current round.
        for (Listener listener : m_listeners) {
            listener.startupCompleted();
        }
    }
}
