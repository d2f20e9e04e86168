/*
 * Implemented by types that hand out a copy of type T.
 */
package jutils.pattern;

public interface Copyable<T> {
    T copy();
}
