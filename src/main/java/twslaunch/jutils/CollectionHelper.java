/*
 * Null-safe tests for collections: emptiness, and whether two collections hold the same distinct
 * elements.
 */
package twslaunch.jutils;

import java.util.Collection;
import java.util.HashSet;

public final class CollectionHelper {
    private CollectionHelper() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean sameElements(Collection<?> first, Collection<?> second) {
        // Null and empty count as the same: both empty gives true, one empty gives false.
        if (isEmpty(first) || isEmpty(second)) {
            return isEmpty(first) && isEmpty(second);
        }
        // Compared as sets, so order and repeats don't matter: [a, a, b] matches [b, a].
        return new HashSet<>(first).equals(new HashSet<>(second));
    }
}
