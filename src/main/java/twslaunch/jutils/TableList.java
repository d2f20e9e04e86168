/*
 * Holds weak references in a copy-on-write list and compares items by identity, not equals.
 */
package twslaunch.jutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A registry list that does not keep its items alive: an item that is gone shows as null while
 * iterating, and is dropped at the next add.
 */
public class TableList<T> implements Iterable<T> {
    private final List<WeakReference<T>> m_items = new CopyOnWriteArrayList<>();

    public void add(T item) {
        m_items.removeIf(ref -> ref.get() == null);
        if (!contains(item)) {
            m_items.add(new WeakReference<>(item));
        }
    }

    public boolean contains(T item) {
        for (WeakReference<T> ref : m_items) {
            // Identity compare: an equal but distinct object counts as a different item, and
            // contains(null) is true while any cleared reference remains.
            if (ref.get() == item) {
                return true;
            }
        }
        return false;
    }

    public void remove(T item) {
        // remove(null) drops every cleared reference.
        m_items.removeIf(ref -> ref.get() == item);
    }

    /**
     * Returns a new list the caller may change; each reference is read once, so an item collected
     * during the loop appears as null.
     */
    public List<T> snapshot() {
        List<T> items = new ArrayList<>();
        for (WeakReference<T> ref : m_items) {
            items.add(ref.get());
        }
        return items;
    }

    @Override
    public Iterator<T> iterator() {
        return snapshot().iterator();
    }
}
