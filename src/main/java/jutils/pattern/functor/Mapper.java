/*
 * A one-argument function from A to R; MappingIterator calls it for each element.
 */
package jutils.pattern.functor;

public interface Mapper<A, R> {
    R map(A value);
}
