/*
 * Null-tolerant helpers, so callers can loop over or peek into an iterable without checking it for
 * null first.
 */
package com.ib.jolt.util;

import java.util.Collections;
import java.util.Iterator;

/** Static helpers on iterables. */
public final class Iterables {
    private Iterables() {
    }

    /** The iterable, or an empty one for null. */
    public static <T> Iterable<T> notNull(Iterable<T> iterable) {
        return iterable != null ? iterable : Collections.<T>emptyList();
    }

    /** The first element, or null when there is none. */
    public static <T> T first(Iterable<? extends T> iterable) {
        if (iterable == null) {
            return null;
        }
        Iterator<? extends T> it = iterable.iterator();
        // Null comes back both for an empty iterable and when the first element is itself null.
        return it.hasNext() ? it.next() : null;
    }
}
