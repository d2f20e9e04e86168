/*
 * Immutable record of one change that AbstractDatabase.notifyChange passes to listeners: the
 * ChangeStateType, the item it applied to, and the object that caused it.
 */
package feature.common.db;

/**
 * A change of a database: what happened to which item, and who made it.
 */
public class DatabaseChange<T> {

    private final AbstractDatabase.ChangeStateType m_type;
    private final T m_item;
    private final Object m_source;

    public DatabaseChange(AbstractDatabase.ChangeStateType type, T item, Object source) {
        m_type = type;
        m_item = item;
        m_source = source;
    }

    public AbstractDatabase.ChangeStateType getType() {
        return m_type;
    }

    public T getItem() {
        return m_item;
    }

    public Object getSource() {
        return m_source;
    }
}
