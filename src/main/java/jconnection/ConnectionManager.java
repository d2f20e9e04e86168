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
}
