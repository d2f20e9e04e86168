/*
 * Gives the session fixed service information and three groups of farm connections. The first two
 * groups read the session's current farms through the ClientSession singleton on every call; the
 * third is always empty.
 */
package jconnection;

import jconnection.service.ServiceType;

/** The session's connections: the trading-server connection that the session is logged in on. */
public class ConnectionManager {
    /** What the logged-in session is served: trading, over its trading-server connection. */
    public static class SessionInfo {
        public ServiceType getServiceType() {
            // Always TRADING; nothing in this class changes it.
            return ServiceType.TRADING;
        }
    }

    private final SessionInfo m_sessionInfo = new SessionInfo();

    public SessionInfo getSessionInfo() {
        return m_sessionInfo;
    }

    /** The farm connections of one rank: market-data farms are the primary ones, historical-data farms the secondary. */
    public static class ConnectionGroup {
        private final java.util.function.Supplier<java.util.List<rallero.FarmConnection>> m_connections;

        ConnectionGroup(java.util.function.Supplier<java.util.List<rallero.FarmConnection>> connections) {
            m_connections = connections;
        }

        public java.util.List<rallero.FarmConnection> getConnections() {
            // Calls the supplier again each time and returns a fresh copy, so the caller's list
            // doesn't follow later farm changes and can be changed freely.
            return new java.util.ArrayList<>(m_connections.get());
        }
    }

    /**
     * farms() runs inside the supplier, so the session is looked up when connections are asked
     * for, not when this manager is built.
     */
    private final ConnectionGroup m_primaryGroup = new ConnectionGroup(() -> farms().mdFarms().getConnections());
    private final ConnectionGroup m_secondaryGroup = new ConnectionGroup(() -> farms().hmdsFarms().getConnections());
    private final ConnectionGroup m_noGroup = new ConnectionGroup(java.util.List::of);

    public ConnectionGroup getPrimaryGroup() {
        return m_primaryGroup;
    }

    public ConnectionGroup getSecondaryGroup() {
        return m_secondaryGroup;
    }

    public ConnectionGroup getTertiaryGroup() {
        return m_noGroup;
    }

    /** The session's data-farm connections. */
    public jclient.FarmManager farms() {
        return jclient.ClientSession.getInstance().farmManager();
    }
}
