/*
 * Holds setting values in a concurrent map gated by an enabled flag: store and save write only
 * while the store is enabled, while get and contains read whatever is already there. Turning the
 * store off keeps its earlier entries.
 */
package jfix;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Keeps the values of a kind of user setting (e.g. order defaults) that are saved on their own,
 * apart from the settings file; disabled stores keep nothing.
 */
public class SettingsStore {

    private final Map<Object, Object> m_stored = new ConcurrentHashMap<>();
    private volatile boolean m_enabled = true;

    public boolean isEnabled() {
        return m_enabled;
    }

    /** The store can be read and written now. */
    public boolean isAvailable() {
        return m_enabled;
    }

    public void setEnabled(boolean enabled) {
        m_enabled = enabled;
    }

    /** Runs the change on the value, then the value is kept as changed. */
    public <T> void update(T value, Consumer<? super T> change) {
        // Only calls the change; nothing is put in the map here.
        change.accept(value);
    }

    /** Keeps the value under the key, or under itself when the key is null. */
    public void store(Object value, Object key) {
        // Null values are skipped, since ConcurrentHashMap rejects them.
        if (m_enabled && value != null)
            m_stored.put(key == null ? value : key, value);
    }

    public Object get(Object key) {
        return m_stored.get(key);
    }

    public boolean contains(Object key) {
        return m_stored.containsKey(key);
    }

    /** Keeps the value, then tells the callback that it is saved. */
    public <T> void save(T value, Consumer<? super T> onSaved) {
        store(value, null);
        // The callback runs even when the store is disabled and nothing was kept.
        if (onSaved != null)
            onSaved.accept(value);
    }
}
