/*
 * Thread-safe map from setting name to value; get returns null for a name that was never put.
 */
package jfix;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The order default settings the server keeps for the user, by name.
 */
public class DefaultSettings {

    private final Map<String, String> m_values = new ConcurrentHashMap<>();

    public String get(String name) {
        return m_values.get(name);
    }

    public void put(String name, String value) {
        // ConcurrentHashMap rejects nulls, so a null name or value throws.
        m_values.put(name, value);
    }
}
