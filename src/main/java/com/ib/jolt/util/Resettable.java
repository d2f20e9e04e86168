/*
 * Returns something to a starting state; SingletonSupplier does this by dropping its instance.
 */
package com.ib.jolt.util;

public interface Resettable {
    void reset();
}
