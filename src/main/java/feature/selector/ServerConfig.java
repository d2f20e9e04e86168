/*
 * Holds only the configuration's name, fixed at construction and read through one getter.
 */
package feature.selector;

/**
 * A server-side configuration that the user selected (its name and the features it enables).
 */
public class ServerConfig {
    private final String m_name;

    public ServerConfig(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }
}
