/*
 * A key-value pair whose key is also read as a date through getDate.
 */
package com.ib.jolt.ref.time;

/** A value that holds from a date on, such as a forward rate from an expiry. */
public class DatedValue<D, V> extends KeyValue<D, V> {
    public DatedValue(D date, V value) {
        super(date, value);
    }

    public D getDate() {
        return getKey();
    }
}
