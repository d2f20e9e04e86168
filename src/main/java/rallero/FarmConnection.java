/*
 * Tracks one farm's enabled and connected flags and copies each connect and disconnect into the
 * process-wide AllServiceStatus under the endpoint's name. connect does nothing while the farm is
 * disabled. setEnabled(false) does not disconnect, so a connected farm stays connected until
 * disconnect is called. name() and getName(), and info() and getEndpoint(), return the same
 * values.
 */
package rallero;

/**
 * The session's connection to one data farm (market data or historical data), which the user may
 * switch off and on; its state goes into {@link AllServiceStatus}.
 */
public class FarmConnection {

    /** Where a farm is reached: its name, host and port. */
    public static class Endpoint {

        private final String m_name;
        private final String m_host;
        private final int m_port;

        public Endpoint(String name, String host, int port) {
            m_name = name;
            m_host = host;
            m_port = port;
        }

        public String name() {
            return m_name;
        }

        public String getName() {
            return m_name;
        }

        public String getHost() {
            return m_host;
        }

        public int getPort() {
            return m_port;
        }
    }

    private final Endpoint m_endpoint;
    /**
     * Volatile, so a change made on one thread is seen by the others.
     */
    private volatile boolean m_enabled = true;
    /**
     * Starts false; only connect and disconnect change it.
     */
    private volatile boolean m_connected;

    public FarmConnection(Endpoint endpoint) {
        m_endpoint = endpoint;
    }

    public Endpoint info() {
        return m_endpoint;
    }

    public Endpoint getEndpoint() {
        return m_endpoint;
    }

    public boolean isEnabled() {
        return m_enabled;
    }

    public void setEnabled(boolean enabled) {
        m_enabled = enabled;
    }

    public boolean isConnected() {
        return m_connected;
    }

    /** Connects when enabled; the farm shows as connected. */
    public void connect() {
        if (!m_enabled)
            return;
        m_connected = true;
        // The status key is the endpoint name, so two farms with the same name share one entry.
        AllServiceStatus.update(m_endpoint.getName(), true);
    }

    public void disconnect() {
        // Unlike connect, this runs whether or not the farm is enabled.
        m_connected = false;
        AllServiceStatus.update(m_endpoint.getName(), false);
    }
}
