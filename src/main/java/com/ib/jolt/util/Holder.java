/*
 * Adds writing to Supplier, so code that only reads can take the narrower type. In
 * AtomicReferenceHolder each call is one atomic operation. getAndSet therefore returns exactly the
 * value it displaced, even with other threads writing.
 */
package com.ib.jolt.util;

import java.util.concurrent.atomic.AtomicReference;

/** A place that holds one value, to be read and replaced. */
public interface Holder<T> extends Supplier<T> {
    void set(T value);

    /** Sets the value and returns the one it replaced. */
    T getAndSet(T value);

    /** A holder backed by an AtomicReference, safe to share between threads. */
    class AtomicReferenceHolder<T> implements Holder<T> {
        private final AtomicReference<T> value;

        public AtomicReferenceHolder() {
            this(null);
        }

        public AtomicReferenceHolder(T initial) {
            value = new AtomicReference<T>(initial);
        }

        @Override
        public T get() {
            return value.get();
        }

        @Override
        public void set(T v) {
            value.set(v);
        }

        @Override
        public T getAndSet(T v) {
            return value.getAndSet(v);
        }

        @Override
        public String toString() {
            // Shows the current value, or the text "null" when it is empty.
            return String.valueOf(value.get());
        }
    }
}
