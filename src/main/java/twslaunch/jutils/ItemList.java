/*
 * Keeps items in a copy-on-write list: register ignores an item equal to one already held, and an
 * iterator walks the list as it was, so changes during a loop are allowed and unseen.
 */
package twslaunch.jutils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/** Registered items, each once. */
public class ItemList<T> implements Iterable<T> {
    private final CopyOnWriteArrayList<T> m_items = new CopyOnWriteArrayList<>();

    public void register(T item) {
        m_items.addIfAbsent(item);
    }

    public void unregister(T item) {
        m_items.remove(item);
    }

    public int size() {
        return m_items.size();
    }

    @Override
    public Iterator<T> iterator() {
        return m_items.iterator();
    }
}
