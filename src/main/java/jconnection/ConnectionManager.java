package jconnection;

import jconnection.service.ServiceType;

/** The session's connections: the trading-server connection that the session is logged in on. */
public class ConnectionManager {
    /** What the logged-in session is served: trading, over its trading-server connection. */
    public static class SessionInfo {
        public ServiceType getServiceType() {
            return ServiceType.TRADING;
        }
    }

    private final SessionInfo m_sessionInfo = new SessionInfo();

    public SessionInfo getSessionInfo() {
        return m_sessionInfo;
    }

    /** Connections of one rank; the session's trading-server connection is its primary one, it has no others. */
    public static class ConnectionGroup {
        private final java.util.function.Supplier<Connection> m_connection;

        ConnectionGroup(java.util.function.Supplier<Connection> connection) {
            m_connection = connection;
        }

        public java.util.List<Connection> getConnections() {
            java.util.List<Connection> connections = new java.util.ArrayList<>();
            Connection connection = m_connection.get();
            if (connection != null) {
                connections.add(connection);
            }
            return connections;
        }
    }

    private final ConnectionGroup m_primaryGroup = new ConnectionGroup(() -> jclient.ClientSession.getInstance().connection());
    private final ConnectionGroup m_noGroup = new ConnectionGroup(() -> null);

    public ConnectionGroup getPrimaryGroup() {
        return m_primaryGroup;
    }

    public ConnectionGroup getSecondaryGroup() {
        return m_noGroup;
    }

    public ConnectionGroup getTertiaryGroup() {
        return m_noGroup;
    }

    /** The session's data-farm connections. */
    public jclient.FarmManager farms() {
        return jclient.ClientSession.getInstance().farmManager();
    }
}
