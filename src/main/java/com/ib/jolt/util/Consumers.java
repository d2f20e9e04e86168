/*
 * Checks a consumer for null where it is handed over, so the failure points at that caller instead
 * of at a later feed.
 */
package com.ib.jolt.util;

public final class Consumers {
    private Consumers() {
    }

    /** The consumer itself; a null consumer is refused at once rather than when it is first fed. */
    public static <T> Consumer<T> notNull(Consumer<T> consumer) {
        if (consumer == null) {
            throw new NullPointerException("consumer");
        }
        return consumer;
    }
}
