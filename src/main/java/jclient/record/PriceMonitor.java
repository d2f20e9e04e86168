/*
 * Owns one PriceMonitorConfig for its whole lifetime, and a list of Runnable listeners that
 * notifyChanged runs in order on the calling thread.
 */
package jclient.record;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A contract's price monitor: its alert levels, and the listeners told when its state changes. */
public class PriceMonitor {
    private final PriceMonitorConfig m_config = new PriceMonitorConfig();
    /**
     * Copy-on-write lets a listener add or remove listeners while being notified; that
     * notification still runs the list as it was when it started.
     */
    private final List<Runnable> m_listeners = new CopyOnWriteArrayList<>();

    public PriceMonitorConfig getConfig() {
        return m_config;
    }

    public void addListener(Runnable listener) {
        m_listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        m_listeners.remove(listener);
    }

    public void notifyChanged() {
        // An exception thrown by one listener stops the remaining listeners from running.
        for (Runnable listener : m_listeners) {
            listener.run();
        }
    }
}
