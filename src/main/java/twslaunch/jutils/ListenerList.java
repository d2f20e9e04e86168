/*
 * Listeners live in a copy-on-write list; add skips one equal to a listener already held, remove
 * drops the first equal one, and an iterator keeps seeing the list as it was when made.
 */
package twslaunch.jutils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners in the order they were added; iterating is safe while listeners change. */
public class ListenerList<T> implements Iterable<T> {
    private final CopyOnWriteArrayList<T> m_listeners = new CopyOnWriteArrayList<>();

    public void add(T listener) {
        m_listeners.addIfAbsent(listener);
    }

    public void remove(T listener) {
        m_listeners.remove(listener);
    }

    public void clear() {
        m_listeners.clear();
    }

    @Override
    public Iterator<T> iterator() {
        return m_listeners.iterator();
    }
}
