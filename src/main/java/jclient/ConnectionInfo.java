/*
 * An immutable host and port pair, with checks that read the settings file and the session's
 * connection state.
 */
package jclient;

import twslaunch.belvalio.BaseIniFile;

/** Where the session is connected: the trading server named by the settings' [Logon] section. */
public class ConnectionInfo {
    private final String m_host;
    private final int m_port;

    public ConnectionInfo(String host, int port) {
        m_host = host;
        m_port = port;
    }

    public String getHost() {
        return m_host;
    }

    public int getPort() {
        return m_port;
    }

    /** A test server is named by the settings' [Logon] SessionType=test. */
    public boolean isTestServer() {
        // The comparison ignores case, and with no entry the empty default makes it false.
        return "test".equalsIgnoreCase(BaseIniFile.readString("Logon", "SessionType", ""));
    }

    /** Whether the session is connected to this server. */
    public boolean isConnected() {
        // A null host counts as not connected, whatever the session reports.
        return m_host != null && ClientSession.getInstance().isConnected();
    }
}
