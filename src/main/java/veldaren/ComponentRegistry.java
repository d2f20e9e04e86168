/*
 * Keeps components in a map by name, every access under the instance lock; registering a taken
 * name replaces its component, and lookup gives null for an absent name or for a component of
 * another type.
 */
package veldaren;

import java.util.HashMap;
import java.util.Map;

/**
 * Components registered under names, looked up by name and type.
 */
public class ComponentRegistry {
    private final Map<String, Object> m_components = new HashMap<>();

    public synchronized void register(String name, Object component) {
        m_components.put(name, component);
    }

    public synchronized void unregister(String name) {
        m_components.remove(name);
    }

    /** The component under the name if it is of the type, else null. */
    public synchronized <T> T lookup(String name, Class<T> type) {
        Object component = m_components.get(name);
        return type.isInstance(component) ? type.cast(component) : null;
    }
}
