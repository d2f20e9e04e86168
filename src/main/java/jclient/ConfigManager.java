package jclient;

/** Holds the session's configuration. */
public class ConfigManager {
    private final ClientConfig m_config = new ClientConfig();

    public ClientConfig getConfig() {
        return m_config;
    }

    public ClientConfig getConfigurations() {
        return m_config;
    }
}
