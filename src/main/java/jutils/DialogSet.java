/*
 * Holds its elements in a set backed by a WeakHashMap, so an element that nothing else references
 * drops out once collected, and size can shrink without any remove call.
 */
package jutils;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

/** A set of open dialogs that does not keep disposed ones alive. */
public class DialogSet<E> extends AbstractSet<E> {
    private final Set<E> items = Collections.newSetFromMap(new WeakHashMap<E, Boolean>());

    @Override
    public boolean add(E e) {
        return items.add(e);
    }

    @Override
    public Iterator<E> iterator() {
        return items.iterator();
    }

    @Override
    public int size() {
        return items.size();
    }
}
