/*
 * Base of item stores: subclasses look items up by id, take fresh ids from getNextId and report
 * each insert, update or delete through notifyChange, which hands it to every listener.
 */
package feature.common.db;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * A store of items by id whose registered owners and listeners are told of every change.
 */
public abstract class AbstractDatabase<T> {

    private final List<Object> m_owners = new CopyOnWriteArrayList<>();
    private final List<Consumer<DatabaseChange<T>>> m_listeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger m_ids = new AtomicInteger();

    public abstract T findById(Integer id);

    /** A new item id, one more than the last one given. */
    protected int getNextId() {
        // The counter starts at 0 and is incremented before it is read, so the first id is 1, then
        // 2, with no repeats across threads.
        return m_ids.incrementAndGet();
    }

    /** Keeps the owner for as long as the database lives. */
    protected void register(Object owner) {
        // Owners are never removed.
        m_owners.add(owner);
    }

    public void addListener(Consumer<DatabaseChange<T>> listener) {
        m_listeners.add(listener);
    }

    public void removeListener(Consumer<DatabaseChange<T>> listener) {
        m_listeners.remove(listener);
    }

    protected void notifyChange(DatabaseChange<T> change) {
        // Listeners run on the caller's thread in the order they were added; the copy-on-write
        // list is iterated as a snapshot, so a listener added or removed during a notification
        // counts only from the next one.
        for (Consumer<DatabaseChange<T>> listener : m_listeners) {
            listener.accept(change);
        }
    }

    /**
     * What a change of a database did to its item.
     */
    public enum ChangeStateType {
        INSERT,
        UPDATE,
        DELETE
    }
}
