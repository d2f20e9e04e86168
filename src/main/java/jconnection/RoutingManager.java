/*
 * Keeps one routing text per service type in a concurrent map.
 */
package jconnection;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jconnection.service.ServiceType;

/** The routing tables of the data services: the text that says which farm serves what ("" until one is loaded). */
public class RoutingManager {
    private final Map<ServiceType, String> m_routing = new ConcurrentHashMap<>();

    /** Loads the service's routing table; the timeout is how long the service may take to apply it. */
    public void loadRouting(String routing, ServiceType type, long timeoutMillis) {
        // A later load for the same type replaces the earlier table; ConcurrentHashMap rejects a
        // null routing with a NullPointerException.
        m_routing.put(type, routing);
    }

    public String getRouting(ServiceType type) {
        return m_routing.getOrDefault(type, "");
    }
}
