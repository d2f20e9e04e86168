/*
 * Null-tolerant helpers for lists, collections and map copies.
 */
package jutils.collection;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        // Arrays.asList gives a fixed-size view of the array: add and remove throw, and set writes
        // through to the array.
        return java.util.Arrays.asList(items);
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static <K, V, M extends Map<K, V>> M copyOf(Map<? extends K, ? extends V> source, Supplier<M> factory) {
        if (source == null) {
            return null;
        }
        // The factory picks the kind of map, for example TreeMap::new to get the entries sorted; a
        // null source gives null.
        M copy = factory.get();
        copy.putAll(source);
        return copy;
    }
}
