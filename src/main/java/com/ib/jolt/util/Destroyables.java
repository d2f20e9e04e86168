/*
 * Tears down Destroyables and closeables, logging each failure as a warning instead of throwing,
 * so one bad item cannot stop the rest from being released. Collector gathers objects, either in a
 * list or under keys, and destroys them all in one destroy() call. Because Collector is itself a
 * Destroyable, it can be added to another Collector.
 */
package com.ib.jolt.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ib.jolt.util.log.LogWriter;

/** Destroys and closes things without letting their failures escape. */
public final class Destroyables {
    private Destroyables() {
    }

    public static void silentDestroy(Destroyable d) {
        if (d != null) {
            try {
                d.destroy();
            } catch (RuntimeException e) {
                LogWriter.Warn(Destroyables.class, "destroy failed", d, e);
            }
        }
    }

    /** Closes an AutoCloseable, or calls close() on anything else that has one. */
    public static void silentClose(Object c) {
        if (c == null) {
            return;
        }
        try {
            if (c instanceof AutoCloseable) {
                ((AutoCloseable) c).close();
            } else {
                // Anything else needs a public no-argument close(). When there is none, the
                // NoSuchMethodException is caught and logged like a failed close.
                c.getClass().getMethod("close").invoke(c);
            }
        } catch (Exception e) {
            LogWriter.Warn(Destroyables.class, "close failed", c, e);
        }
    }

    /** Destroys the object when it is a Destroyable; anything else is left as it is. */
    public static void destroyIfPossible(Object o) {
        if (o instanceof Destroyable) {
            silentDestroy((Destroyable) o);
        }
    }

    public static Collector newCollector() {
        return new Collector();
    }

    /** Gathers destroyables and destroys them, last added first. */
    public static final class Collector implements Destroyable {
        /**
         * Duplicates are kept, so an item added twice is destroyed twice.
         */
        private final List<Destroyable> m_items = new ArrayList<Destroyable>();

        public synchronized <T extends Destroyable> T add(T d) {
            m_items.add(d);
            return d;
        }

        /**
         * Insertion-ordered, so keyed objects are destroyed in the order their keys were first
         * put.
         */
        private final Map<Object, Object> m_keyed = new LinkedHashMap<Object, Object>();
        private boolean m_destroyed;

        /** Keeps the object under the key; an object kept before under the key is destroyed. */
        public synchronized <T> T put(Object key, T o) {
            Object old = m_keyed.put(key, o);
            // Putting the same object again under its key keeps it alive; a null old value or a
            // non-Destroyable passes through destroyIfPossible untouched.
            if (old != o) {
                destroyIfPossible(old);
            }
            return o;
        }

        /** Drops the object kept under the key, destroying it if asked. */
        public synchronized Object remove(Object key, boolean destroy) {
            Object old = m_keyed.remove(key);
            if (destroy) {
                destroyIfPossible(old);
            }
            return old;
        }

        public synchronized boolean isDestroyed() {
            return m_destroyed;
        }

        @Override
        public synchronized void destroy() {
            // Keyed objects go first, in key order, then the list from last to first. Both are
            // cleared, so a second destroy() finds nothing left from the first round.
            m_destroyed = true;
            for (Object o : m_keyed.values()) {
                destroyIfPossible(o);
            }
            m_keyed.clear();
            for (int i = m_items.size() - 1; i >= 0; i--) {
                silentDestroy(m_items.get(i));
            }
            m_items.clear();
        }
    }
}
