/*
 * Holds one content slot and a queue of callbacks that load releases.
 */
package belvalio;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a content that is loaded later (when its service is ready) to whoever waits for it; a
 * placeholder content and the loaded one share the loader.
 */
public class ContentLoader {

    private AbstractContent m_content;
    private final List<Runnable> m_listeners = new ArrayList<Runnable>();

    public synchronized boolean isLoaded() {
        return m_content != null;
    }

    public synchronized AbstractContent getContent() {
        return m_content;
    }

    /**
     * Runs the listener when the content is loaded, at once if it already is.
     */
    public void whenLoaded(Runnable listener) {
        synchronized (this) {
            if (m_content == null) {
                // Queued under the lock, so a load running at the same time cannot miss it; a
                // loaded content runs the listener at once, outside the lock.
                m_listeners.add(listener);
                return;
            }
        }
        listener.run();
    }

    public void load(AbstractContent content) {
        List<Runnable> listeners;
        synchronized (this) {
            m_content = content;
            if (content == null) {
                // Loading null makes the loader unloaded again and leaves waiting listeners
                // queued.
                return;
            }
            content.setLoaded(true);
            // Listeners are taken and cleared under the lock and run after it, each once.
            listeners = new ArrayList<Runnable>(m_listeners);
            m_listeners.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
