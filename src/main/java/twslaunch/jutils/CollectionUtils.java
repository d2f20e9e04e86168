/*
 * Null-safe emptiness tests for collections, maps and arrays, plus copying a map and building a
 * list.
 */
package twslaunch.jutils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** A new map from the factory holding the entries of the source; null for a null source. */
    public static <K, V, M extends Map<K, V>> M copyOf(M source, Supplier<M> factory) {
        if (source == null) {
            return null;
        }
        // The factory picks the map type, such as TreeMap::new for a sorted copy; keys and values
        // are shared, not cloned.
        M copy = factory.get();
        copy.putAll(source);
        return copy;
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        // Wrapped in an ArrayList so the result can grow, unlike the fixed-size list from
        // Arrays.asList.
        return new ArrayList<>(Arrays.asList(items));
    }
}
