/*
 * Holds a desktop tab's lock flag and notifies every registered SettingsListener when it changes,
 * passing this settings object itself.
 */
package feature.desktop;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The settings of a desktop tab: whether its frames are locked in place.
 */
public class DesktopSettings {

    private boolean m_locked;
    /**
     * Copy-on-write, so a listener may add or remove listeners while refresh is iterating without
     * a ConcurrentModificationException.
     */
    private final List<SettingsListener> m_listeners = new CopyOnWriteArrayList<SettingsListener>();

    public boolean isLocked() {
        return m_locked;
    }

    public void setLocked(boolean locked) {
        // Setting the value it already has notifies nobody; only a real change triggers refresh.
        if (m_locked != locked) {
            m_locked = locked;
            refresh();
        }
    }

    public void addSettingsListener(SettingsListener listener) {
        m_listeners.add(listener);
    }

    public void removeSettingsListener(SettingsListener listener) {
        m_listeners.remove(listener);
    }

    /**
     * Tells the listeners the settings as they are now.
     */
    public void refresh() {
        for (SettingsListener listener : m_listeners) {
            listener.settingsChanged(this);
        }
    }
}
