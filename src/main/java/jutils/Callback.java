/*
 * Passes one value to the implementer through handle.
 */
package jutils;

public interface Callback<T> {
    void handle(T value);
}
