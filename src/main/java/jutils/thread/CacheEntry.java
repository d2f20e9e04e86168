/*
 * Requires every entry to expose its key as a raw Comparable.
 */
package jutils.thread;

/** An entry of a {@link KeyedCache}. */
public interface CacheEntry {
    @SuppressWarnings("rawtypes")
    Comparable getKey();
}
