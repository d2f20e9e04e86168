/*
 * A static registry that maps keys to suppliers; create looks up the key and calls the registered
 * supplier on every request, so what it returns depends on that supplier.
 */
package feature.details.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Creates the order-detail attribute registered under a key.
 */
public final class AttributeFactory {

    private static final Map<Object, Supplier<?>> s_suppliers = new ConcurrentHashMap<>();

    private AttributeFactory() {
    }

    public static void register(Object key, Supplier<?> supplier) {
        // Registering a key again replaces the earlier supplier; a null key or supplier throws, as
        // ConcurrentHashMap refuses nulls.
        s_suppliers.put(key, supplier);
    }

    /** A new attribute for the key, or null when none is registered under it. */
    public static Object create(Object key) {
        Supplier<?> supplier = key == null ? null : s_suppliers.get(key);
        // A supplier that returns null also gives null here.
        return supplier == null ? null : supplier.get();
    }
}
