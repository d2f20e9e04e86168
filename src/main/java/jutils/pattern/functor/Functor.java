/*
 * A one-argument function from A to R, called through apply.
 */
package jutils.pattern.functor;

public interface Functor<A, R> {
    R apply(A arg);
}
