/*
 * A yes-or-no test on one value, used by Strings and NegatedPredicate.
 */
package com.ib.jolt.util;

public interface Predicate<T> {
    boolean apply(T value);
}
