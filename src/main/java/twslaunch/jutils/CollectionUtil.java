/*
 * Tests whether a collection is null or has no elements.
 */
package twslaunch.jutils;

import java.util.Collection;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
