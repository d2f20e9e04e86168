/*
 * Looks up enum constants by name without throwing.
 */
package com.ib.jolt.util;

public final class Enums {
    private Enums() {
    }

    /** The constant of that name, or the default for null or unknown names. */
    public static <E extends Enum<E>> E valueOf(Class<E> type, String name, E defaultValue) {
        if (name == null) {
            return defaultValue;
        }
        try {
            // Only surrounding whitespace is forgiven: " A " finds A, but "a" falls back to the
            // default.
            return Enum.valueOf(type, name.trim());
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }
}
