/*
 * Keeps values by key and, once a put goes past the capacity, evicts the least recently used
 * entry. Every method locks this object, because even get reorders the map.
 */
package jutils.thread;

import java.util.LinkedHashMap;
import java.util.Map;

/** A thread-safe cache that keeps the most recently used entries, dropping the oldest past its capacity. */
public class KeyedCache<K, V extends CacheEntry> {
    private static final int DEFAULT_CAPACITY = 256;

    private final Map<K, V> entries;

    public KeyedCache() {
        this(DEFAULT_CAPACITY);
    }

    public KeyedCache(final int capacity) {
        // With access order on and capacity 2, putting a, putting b, reading a and then putting c
        // evicts b.
        entries = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > capacity;
            }
        };
    }

    public synchronized V get(K key) {
        return entries.get(key);
    }

    public synchronized V put(K key, V value) {
        return entries.put(key, value);
    }

    public synchronized V remove(K key) {
        return entries.remove(key);
    }

    public synchronized int size() {
        return entries.size();
    }
}
