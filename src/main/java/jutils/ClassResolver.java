/*
 * Turns class names into Class objects. It keeps each result in a map that all threads share, so
 * later lookups skip the class loader.
 */
package jutils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Finds classes by name, primitive names included, and remembers what it found. */
public final class ClassResolver {
    private static final Map<String, Class<?>> CACHE = new ConcurrentHashMap<String, Class<?>>();

    static {
        // Class.forName can't load primitive names such as "int", so these are put in the cache
        // first.
        for (Class<?> c : new Class<?>[] {int.class, long.class, double.class, float.class, boolean.class, byte.class, char.class, short.class}) {
            CACHE.put(c.getName(), c);
        }
    }

    private ClassResolver() {
    }

    public static Class<?> resolve(String name) throws ClassNotFoundException {
        Class<?> result = CACHE.get(name);
        if (result == null) {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            // Passing false loads the class without running its static initializers. The thread's
            // context loader is preferred, and this class's loader is used when the thread has
            // none. A name that fails throws before the put, so it is never cached.
            result = Class.forName(name, false, loader != null ? loader : ClassResolver.class.getClassLoader());
            CACHE.put(name, result);
        }
        return result;
    }
}
