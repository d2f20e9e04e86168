/*
 * Wraps one java.lang.reflect.Field and forwards name, type and modifier lookups, reads and writes
 * to it.
 */
package jutils.opt;

import java.lang.reflect.Field;

/** One field of a class as the XML writer and reader see it. */
public final class FieldMetadata {
    private final Field m_field;

    public FieldMetadata(Field field) {
        m_field = field;
    }

    public String getName() {
        return m_field.getName();
    }

    public Class<?> getType() {
        return m_field.getType();
    }

    public Field getField() {
        return m_field;
    }

    public int getModifiers() {
        return m_field.getModifiers();
    }

    public void makeAccessible() {
        // Needed before get or set on a field that is not public, or those calls throw
        // IllegalAccessException.
        m_field.setAccessible(true);
    }

    public Object get(Object o) throws IllegalAccessException {
        return m_field.get(o);
    }

    public void set(Object o, Object value) throws IllegalAccessException {
        m_field.set(o, value);
    }
}
