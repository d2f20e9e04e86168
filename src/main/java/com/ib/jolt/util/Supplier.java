/*
 * A source of values of type T, handed out by calling get.
 */
package com.ib.jolt.util;

public interface Supplier<T> {
    T get();
}
