/*
 * Adapts an Iterator for a for-each loop; every call to iterator() returns that same iterator, so
 * a second loop finds nothing.
 */
package jutils.collection;

import java.util.Iterator;

public final class Iterables {
    private Iterables() {
    }

    /** An Iterable over the iterator, for a for-each loop; it can be walked once. */
    public static <T> Iterable<T> wrap(final Iterator<T> iterator) {
        return () -> iterator;
    }
}
