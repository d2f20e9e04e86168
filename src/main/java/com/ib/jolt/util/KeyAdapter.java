/*
 * Presents another map under converted keys without copying it. Each entry is converted as it is
 * iterated, so changes to the backing map show through. get and containsKey come from AbstractMap,
 * which scans the entries and converts every key on the way.
 */
package com.ib.jolt.util;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** A read-only view of a map whose keys are converted by a function. */
class KeyAdapter<From, To, Value> extends AbstractMap<To, Value> {
    private final Map<From, Value> map;
    private final Function<? super From, To> converter;

    KeyAdapter(Map<From, Value> map, Function<? super From, To> converter) {
        this.map = map;
        this.converter = converter;
    }

    @Override
    public Set<Map.Entry<To, Value>> entrySet() {
        return new AbstractSet<Map.Entry<To, Value>>() {
            @Override
            public Iterator<Map.Entry<To, Value>> iterator() {
                final Iterator<Map.Entry<From, Value>> it = map.entrySet().iterator();
                return new Iterator<Map.Entry<To, Value>>() {
                    @Override
                    public boolean hasNext() {
                        return it.hasNext();
                    }

                    @Override
                    public Map.Entry<To, Value> next() {
                        Map.Entry<From, Value> e = it.next();
                        // Each step returns a new immutable entry, so setValue throws and the
                        // backing map cannot be changed through the view. remove() on this
                        // iterator is unsupported as well.
                        return new SimpleImmutableEntry<To, Value>(converter.apply(e.getKey()), e.getValue());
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
