/*
 * Owns one ClientConfig for the session, plus ConfigListener objects that fireConfigChanged
 * notifies. The copy-on-write list lets a listener add or remove listeners during notification
 * without breaking the loop.
 */
package jclient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import trader.configuration.ConfigListener;

/** Holds the session's configuration, and tells its listeners when a configuration page changed. */
public class ConfigManager {
    private final ClientConfig m_config = new ClientConfig();
    private final List<ConfigListener> m_listeners = new CopyOnWriteArrayList<>();

    public ClientConfig getConfig() {
        return m_config;
    }

    /**
     * Returns the same object as getConfig.
     */
    public ClientConfig getConfigurations() {
        return m_config;
    }

    /** The user's settings. */
    public belvalio.Settings settings() {
        return ClientSession.getInstance().settings();
    }

    public void addListener(ConfigListener listener) {
        m_listeners.add(listener);
    }

    public void removeListener(ConfigListener listener) {
        m_listeners.remove(listener);
    }

    void fireConfigChanged() {
        // Walks a snapshot in the order listeners were added, and a listener added twice is called
        // twice.
        for (ConfigListener listener : m_listeners) {
            listener.configChanged();
        }
    }
}
