/*
 * Reads system properties as flags: an unset property, or any text but true, gives false.
 */
package com.ib.jolt.util;

public final class Booleans {
    private Booleans() {
    }

    /** Whether the system property is "true" (any case). */
    public static boolean getBoolean(String property) {
        return Boolean.parseBoolean(System.getProperty(property));
    }
}
