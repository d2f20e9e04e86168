/*
 * Keeps a duplicate-free list of settings listeners and calls each one's settingsChanged in the
 * order they were added.
 */
package belvalio.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of one settings bean; a listener added during a notification is told from the
 * next one on.
 */
public class ListenerSupport<L extends SettingsListener> {

    private final List<L> m_listeners = new CopyOnWriteArrayList<L>();

    public void add(L listener) {
        // Null and a listener already present (by equals) are ignored, so each listener is told
        // once per change.
        if (listener != null && !m_listeners.contains(listener)) {
            m_listeners.add(listener);
        }
    }

    public void remove(L listener) {
        m_listeners.remove(listener);
    }

    public int size() {
        return m_listeners.size();
    }

    public void fireChanged() {
        for (L listener : m_listeners) {
            listener.settingsChanged();
        }
    }
}
