/*
 * A one-argument conversion, used by the map adapters in this package.
 */
package com.ib.jolt.util;

public interface Function<From, To> {
    To apply(From value);
}
