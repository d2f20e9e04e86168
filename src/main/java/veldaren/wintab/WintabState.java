/*
 * Keeps listeners in a copy-on-write list, so fireEvent walks a snapshot and a listener may add or
 * remove itself while handling an event.
 */
package veldaren.wintab;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The state behind a window tab: its panels listen to it and are told of each change.
 */
public class WintabState {
    private final List<WintabListener> m_listeners = new CopyOnWriteArrayList<WintabListener>();

    public void addListener(WintabListener listener) {
        // Duplicates are ignored, so a listener added twice hears each event once.
        if (!m_listeners.contains(listener)) {
            m_listeners.add(listener);
        }
    }

    public void removeListener(WintabListener listener) {
        m_listeners.remove(listener);
    }

    public void fireEvent(WintabEvent event) {
        for (WintabListener listener : m_listeners) {
            listener.onEventChange(event);
        }
    }
}
