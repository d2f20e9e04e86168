/*
 * Presents another map with each value passed through a converter at read time, without copying.
 * Changes to the backing map show through. Nothing is cached, so the converter runs on every read.
 * Writes are unsupported because AbstractMap's put throws.
 */
package com.ib.jolt.util;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** A read-only view of a map whose values are converted by a function when read. */
class ValueAdapter<Key, From, To> extends AbstractMap<Key, To> {
    private final Map<Key, From> map;
    private final Function<? super From, To> converter;

    ValueAdapter(Map<Key, From> map, Function<? super From, To> converter) {
        this.map = map;
        this.converter = converter;
    }

    @Override
    public To get(Object key) {
        From value = map.get(key);
        // A null from the backing map is converted only when the key is really present. A key
        // mapped to null therefore goes through the converter, while a missing key gives null
        // without calling it.
        return value == null && !map.containsKey(key) ? null : converter.apply(value);
    }

    @Override
    public boolean containsKey(Object key) {
        // Answered by the backing map directly, not by scanning converted entries.
        return map.containsKey(key);
    }

    @Override
    public Set<Map.Entry<Key, To>> entrySet() {
        return new AbstractSet<Map.Entry<Key, To>>() {
            @Override
            public Iterator<Map.Entry<Key, To>> iterator() {
                final Iterator<Map.Entry<Key, From>> it = map.entrySet().iterator();
                return new Iterator<Map.Entry<Key, To>>() {
                    @Override
                    public boolean hasNext() {
                        return it.hasNext();
                    }

                    @Override
                    public Map.Entry<Key, To> next() {
                        Map.Entry<Key, From> e = it.next();
                        return new SimpleImmutableEntry<Key, To>(e.getKey(), converter.apply(e.getValue()));
                    }
                };
            }

            @Override
            public int size() {
                return map.size();
            }
        };
    }
}
