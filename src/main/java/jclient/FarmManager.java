/*
 * Keeps two ordered groups of farm connections, one for market data and one for historical data;
 * each is a thread-safe list whose first entry is the preferred route. requestRouting moves a
 * connected farm to the front of its group, and farms() joins both groups into a fresh list.
 * primaryFarms and secondaryFarms return the same two groups under other names, and farmMgr
 * returns this manager.
 */
package jclient;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rallero.FarmConnection;

/** The session's connections to the data farms: market data and historical data. */
public class FarmManager {
    /** The connections of one kind of farm. */
    public static class FarmGroup {
        private final List<FarmConnection> m_connections = new CopyOnWriteArrayList<>();

        public List<FarmConnection> getConnections() {
            // A read-only view; changes go only through add and remove.
            return Collections.unmodifiableList(m_connections);
        }

        public void add(FarmConnection connection) {
            m_connections.add(connection);
        }

        public void remove(FarmConnection connection) {
            m_connections.remove(connection);
        }

        /** Routes the group's requests to the farm first: false when the group has no active connection to it. */
        public boolean requestRouting(jconnection.service.FarmName farm) {
            // The copy-on-write list iterates over a snapshot, so removing and re-adding the
            // connection inside the loop is allowed; the loop stops at the first match.
            for (FarmConnection connection : m_connections) {
                // A farm matches only when it is connected and its name builds an equal FarmName;
                // a disconnected farm keeps its place.
                if (connection.isConnected() && farm.equals(new jconnection.service.FarmName(connection.info().getName()))) {
                    m_connections.remove(connection);
                    m_connections.add(0, connection);
                    return true;
                }
            }
            return false;
        }
    }

    private final FarmGroup m_mdFarms = new FarmGroup();
    private final FarmGroup m_hmdsFarms = new FarmGroup();

    public FarmGroup mdFarms() {
        return m_mdFarms;
    }

    public FarmGroup hmdsFarms() {
        return m_hmdsFarms;
    }

    /** All the farm connections: market data, then historical data. */
    public List<FarmConnection> farms() {
        // A new list on each call, so callers may change it without touching either group.
        List<FarmConnection> farms = new java.util.ArrayList<>(m_mdFarms.getConnections());
        farms.addAll(m_hmdsFarms.getConnections());
        return farms;
    }

    public FarmManager farmMgr() {
        return this;
    }

    /** The primary farms: market data; the secondary: historical data. */
    public FarmGroup primaryFarms() {
        return m_mdFarms;
    }

    public FarmGroup secondaryFarms() {
        return m_hmdsFarms;
    }
}
