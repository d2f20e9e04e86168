/*
 * Pairs a key with a value, both fixed at construction and neither checked for null; toString
 * prints them as key=value.
 */
package com.ib.jolt.ref.time;

/** A key with its value, such as a date with the payment due on it. */
public class KeyValue<K, V> {
    private final K key;
    private final V value;

    public KeyValue(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
