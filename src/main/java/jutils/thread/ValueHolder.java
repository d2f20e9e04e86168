/*
 * Publishes a reference between threads; the volatile field makes each set visible to later gets.
 */
package jutils.thread;

/** A value handed from one thread to another. */
public class ValueHolder<T> {
    private volatile T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
