/*
 * Holds values by expiry in a TreeMap, so iteration follows Expiry's natural ordering. Each whole
 * KeyValue is kept so entries() can return the pairs as they were added. Readers get fresh lists,
 * so changing those lists leaves the schedule as it is.
 */
package com.ib.jolt.ref.time;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeMap;

/** Values by expiry day, kept in ascending date order; a later value for a day replaces the earlier one. */
public class ExpirySchedule<V> implements Cloneable {
    private TreeMap<Expiry, KeyValue<Expiry, V>> entries = new TreeMap<Expiry, KeyValue<Expiry, V>>();

    public void addPayment(KeyValue<Expiry, V> entry) {
        entries.put(entry.getKey(), entry);
    }

    /** The expiries in ascending order. */
    public Iterable<Expiry> keys() {
        return new ArrayList<Expiry>(entries.keySet());
    }

    public V get(Expiry expiry) {
        KeyValue<Expiry, V> entry = entries.get(expiry);
        // Null both for an absent expiry and for a stored null value.
        return entry == null ? null : entry.getValue();
    }

    /** The entries in ascending expiry order. */
    public Collection<KeyValue<Expiry, V>> entries() {
        return new ArrayList<KeyValue<Expiry, V>>(entries.values());
    }

    public int size() {
        return entries.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        ExpirySchedule<V> copy = (ExpirySchedule<V>) super.clone();
        // TreeMap.clone is shallow: the copy gets its own map but shares the KeyValue objects.
        // Without this line both schedules would share one map, and an add to either would show in
        // both.
        copy.entries = (TreeMap<Expiry, KeyValue<Expiry, V>>) entries.clone();
        return copy;
    }

}
