/*
 * A callback that receives one value and returns nothing.
 */
package com.ib.jolt.util;

public interface Consumer<T> {
    void consume(T value);
}
