/*
 * Reflects over each class once and keeps the results of the shared instance in two concurrent
 * maps; getFields and findReadResolveMethod each compute on a miss and store the result, even when
 * nothing is found.
 */
package jutils.opt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Caches the instance fields and the readResolve method of classes. */
public final class ClassMetadata {
    private static final ClassMetadata INSTANCE = new ClassMetadata();
    /**
     * Stands for "no readResolve": ConcurrentHashMap rejects null values, so a class without the
     * method is cached with this instead.
     */
    private static final Method NO_METHOD;

    static {
        try {
            NO_METHOD = Object.class.getMethod("hashCode");
        } catch (NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final Map<Class<?>, FieldMetadata[]> m_fields = new ConcurrentHashMap<Class<?>, FieldMetadata[]>();
    private final Map<Class<?>, Method> m_readResolve = new ConcurrentHashMap<Class<?>, Method>();

    private ClassMetadata() {
    }

    public static ClassMetadata getInstance() {
        return INSTANCE;
    }

    /** The non-static fields that the class itself declares, in declaration order. */
    public FieldMetadata[] getFields(Class<?> clazz) {
        FieldMetadata[] result = m_fields.get(clazz);
        // When two threads miss at the same time, both build the array and the later put wins; the
        // content is the same either way.
        if (result == null) {
            List<FieldMetadata> list = new ArrayList<FieldMetadata>();
            for (Field f : clazz.getDeclaredFields()) {
                // Fields of superclasses are not included, and synthetic fields are skipped.
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    list.add(new FieldMetadata(f));
                }
            }
            // Every caller gets the same cached array, so writing into it changes the cache.
            result = list.toArray(new FieldMetadata[list.size()]);
            m_fields.put(clazz, result);
        }
        return result;
    }

    /** The no-argument readResolve method of the class or a superclass, or null. */
    public Method findReadResolveMethod(Class<?> clazz) {
        Method m = m_readResolve.get(clazz);
        if (m == null) {
            m = NO_METHOD;
            // Walks up from the class and stops below Object or at the first class that declares
            // the method; getDeclaredMethod finds it at any access level.
            for (Class<?> c = clazz; c != null && c != Object.class && m == NO_METHOD; c = c.getSuperclass()) {
                try {
                    m = c.getDeclaredMethod("readResolve");
                    // setAccessible lets a private readResolve be invoked later.
                    m.setAccessible(true);
                } catch (NoSuchMethodException e) {
                    m = NO_METHOD;
                }
            }
            m_readResolve.put(clazz, m);
        }
        return m == NO_METHOD ? null : m;
    }
}
