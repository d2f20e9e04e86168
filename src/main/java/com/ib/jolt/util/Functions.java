/*
 * Ready-made Function values; identity() returns each input unchanged, including null.
 */
package com.ib.jolt.util;

public final class Functions {
    private Functions() {
    }

    public static <T> Function<T, T> identity() {
        return value -> value;
    }
}
