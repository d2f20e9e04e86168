/*
 * Helpers for lists and collections. getLast, intersects and firstOrDefault treat a null input as
 * empty instead of throwing.
 */
package jutils;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class CoordinateUtil {
    private CoordinateUtil() {
    }

    public static <T> T getLast(List<T> items) {
        return items == null || items.isEmpty() ? null : items.get(items.size() - 1);
    }

    /** Whether both values are of the type and equal. */
    public static <T> boolean isSame(Class<T> type, Object a, Object b) {
        // Two nulls give false, because isInstance rejects null.
        return type.isInstance(a) && type.isInstance(b) && Objects.equals(a, b);
    }

    /** Whether the collections have an element in common. */
    public static boolean intersects(Collection<?> a, Collection<?> b) {
        if (a == null || b == null) {
            return false;
        }
        // Calls b.contains once per element of a, so the cost depends on how fast b looks items
        // up.
        for (Object o : a) {
            if (b.contains(o)) {
                return true;
            }
        }
        return false;
    }

    public static <T> T firstOrDefault(Iterable<T> items, T defaultValue) {
        if (items != null) {
            for (T t : items) {
                // Returns the first element even when it is null; the default is used only for a
                // null or empty input.
                return t;
            }
        }
        return defaultValue;
    }
}
