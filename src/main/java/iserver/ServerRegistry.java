/*
 * Keeps one process-wide connection slot that register overwrites; getConnection returns null
 * before the first register.
 */
package iserver;

import jconnection.Connection;

/** The connection to the trading server that the session logged in over. */
public final class ServerRegistry {
    private static final ServerRegistry INSTANCE = new ServerRegistry();

    private volatile Connection m_connection;

    private ServerRegistry() {
    }

    public static ServerRegistry get() {
        return INSTANCE;
    }

    public void register(Connection connection) {
        m_connection = connection;
    }

    public Connection getConnection() {
        return m_connection;
    }

    public boolean isConnected() {
        // Reads the volatile field once, so the null check and the isConnected call see the same
        // connection.
        Connection connection = m_connection;
        return connection != null && connection.isConnected();
    }
}
