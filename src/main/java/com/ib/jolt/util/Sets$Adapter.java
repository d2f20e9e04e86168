package com.ib.jolt.util;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

/** Read-only view of a set with each item converted when read; it follows later changes of the set. */
public class Sets$Adapter<From, To> extends AbstractSet<To> {
    private final Set<? extends From> toWrap;
    private final Function<From, To> getData;

    public Sets$Adapter(Set<? extends From> toWrap, Function<From, To> getData) {
        this.toWrap = toWrap;
        this.getData = getData;
    }

    @Override
    public Iterator<To> iterator() {
        final Iterator<? extends From> it = toWrap.iterator();
        return new Iterator<To>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public To next() {
                return getData.apply(it.next());
            }
        };
    }

    @Override
    public int size() {
        return toWrap.size();
    }
}
