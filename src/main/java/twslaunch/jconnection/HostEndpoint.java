/*
 * Pairs a host with a port, both fixed once built.
 */
package twslaunch.jconnection;

/** A host and port that a connection goes to. */
public class HostEndpoint {
    private final String m_host;
    private final int m_port;

    public HostEndpoint(String host, int port) {
        m_host = host;
        m_port = port;
    }

    public String getHost() {
        return m_host;
    }

    public int getPort() {
        return m_port;
    }

    @Override
    public String toString() {
        // Host "localhost" and port 4001 print as "localhost:4001".
        return m_host + ":" + m_port;
    }
}
