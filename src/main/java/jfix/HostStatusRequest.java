/*
 * Immutable holder of the unreachable host list and the base host, both kept exactly as passed,
 * null included.
 */
package jfix;

/** A report of the hosts (comma separated) that the client could not reach, from its base host. */
public class HostStatusRequest {

    private final String m_hosts;
    private final String m_baseHost;

    public HostStatusRequest(String hosts, String baseHost) {
        m_hosts = hosts;
        m_baseHost = baseHost;
    }

    public String hosts() {
        return m_hosts;
    }

    public String baseHost() {
        return m_baseHost;
    }
}
