/*
 * Keeps a one-way ready flag and notifies listeners. ready() sets the flag and tells every
 * listener registered at that moment. addListener tells a new listener at once if the flag is
 * already set.
 */
package jclient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import feature.welcome.WelcomeListener;

/** Tells its listeners once the welcome step after login is done; a listener added later is told at once. */
public class WelcomeManager {
    /**
     * Copy-on-write list, so ready() iterates a snapshot while listeners are added or removed on
     * other threads.
     */
    private final List<WelcomeListener> m_listeners = new CopyOnWriteArrayList<>();
    private volatile boolean m_ready;

    public void addListener(WelcomeListener listener) {
        m_listeners.add(listener);
        if (m_ready) {
            listener.onReady();
        }
    }

    public void removeListener(WelcomeListener listener) {
        m_listeners.remove(listener);
    }

    public boolean isReady() {
        return m_ready;
    }

    void ready() {
        // The flag is set before notifying, so a listener added during notification is told by
        // addListener instead.
        m_ready = true;
        for (WelcomeListener listener : m_listeners) {
            listener.onReady();
        }
    }
}
