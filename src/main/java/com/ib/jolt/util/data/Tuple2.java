/*
 * A value pair whose equals and hashCode are built from both parts, so it can serve as a map key;
 * either part may be null.
 */
package com.ib.jolt.util.data;

import java.util.Objects;

/** An immutable pair; equal when both parts are equal. */
public class Tuple2<A, B> {
    private final A first;
    private final B second;

    public Tuple2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Tuple2<A, B> of(A first, B second) {
        return new Tuple2<A, B>(first, second);
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass never equals a plain Tuple2,
        // even with equal parts.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        Tuple2<?, ?> other = (Tuple2<?, ?>) o;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        // Objects.hash over both parts stays consistent with equals, including when a part is
        // null.
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
