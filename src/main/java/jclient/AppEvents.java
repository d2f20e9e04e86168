/*
 * Application-wide events, each constant with its own listener list. fire() marks the event as
 * fired and runs the current listeners on the calling thread. A listener added afterwards is not
 * run, and hasFired() tells a late caller that the event already happened.
 */
package jclient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public enum AppEvents {
    STARTUP, SHUTDOWN;

    private final List<Runnable> m_listeners = new CopyOnWriteArrayList<>();
    private volatile boolean m_fired;

    public void addListener(Runnable listener) {
        m_listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        m_listeners.remove(listener);
    }

    public boolean hasFired() {
        return m_fired;
    }

    public void fire() {
        m_fired = true;
        for (Runnable listener : m_listeners) {
            listener.run();
        }
    }
}
