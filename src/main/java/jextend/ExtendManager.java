/*
 * Thread-safe map from order key to DeltaNeutralHandler; register replaces any handler already
 * stored under the same key.
 */
package jextend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The handlers that extended order types (such as delta neutral) registered, by order key.
 */
public class ExtendManager {

    /**
     * ConcurrentHashMap rejects null keys and values, so register or unregister with a null key
     * throws.
     */
    private final Map<Object, DeltaNeutralHandler> m_handlers = new ConcurrentHashMap<>();

    public void register(Object orderKey, DeltaNeutralHandler handler) {
        m_handlers.put(orderKey, handler);
    }

    public void unregister(Object orderKey) {
        m_handlers.remove(orderKey);
    }

    public DeltaNeutralHandler getHandler(Object orderKey) {
        // ConcurrentHashMap.get throws on a null key, so null is checked first and gives no
        // handler.
        return orderKey == null ? null : m_handlers.get(orderKey);
    }
}
