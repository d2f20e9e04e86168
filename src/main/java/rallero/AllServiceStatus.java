/*
 * Immutable snapshots map service names to connected flags, and a volatile static holds the
 * current one. update copies the current map, applies one change and publishes a new snapshot. It
 * is synchronized so concurrent updates are not lost, while readers only read the volatile
 * reference.
 */
package rallero;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * The state of every data farm and service connection the session reported, e.g. "usfarm"
 * connected or broken.
 */
public class AllServiceStatus {

    private static volatile AllServiceStatus s_current = new AllServiceStatus(Collections.emptyMap());

    private final Map<String, Boolean> m_connected;

    public AllServiceStatus(Map<String, Boolean> connected) {
        // The TreeMap copy sorts the names and detaches the snapshot from the caller's map.
        m_connected = Collections.unmodifiableMap(new TreeMap<>(connected));
    }

    public static AllServiceStatus currentStatus() {
        return s_current;
    }

    /** A farm's state changed: the current status becomes a copy with the change. */
    public static synchronized AllServiceStatus update(String service, boolean connected) {
        Map<String, Boolean> m = new TreeMap<>(s_current.m_connected);
        m.put(service, connected);
        s_current = new AllServiceStatus(m);
        return s_current;
    }

    public Map<String, Boolean> services() {
        return m_connected;
    }

    public boolean isConnected(String service) {
        // A name never reported counts as not connected.
        return Boolean.TRUE.equals(m_connected.get(service));
    }

    public boolean isAllConnected() {
        // Only an explicit FALSE fails this check, so an empty status, or one holding a name never
        // reported, counts as all connected.
        return !m_connected.containsValue(Boolean.FALSE);
    }

    @Override
    public String toString() {
        return m_connected.toString();
    }
}
