/*
 * Holds the registry of listeners for the session's trading page; listeners are plain objects with
 * no duplicates, callers add and remove them, and collect hands each one on.
 */
package trader.tab;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** The session's trading page: the windows that follow its tools register here. */
public class TradingTab
{
    private final ListenerRegistry m_listenerRegistry = new ListenerRegistry();

    public ListenerRegistry getListenerRegistry()
    {
        return m_listenerRegistry;
    }

    public static class ListenerRegistry
    {
        /**
         * Copy-on-write, so collect walks a snapshot and listeners added or removed by the
         * collector don't change that pass.
         */
        private final List<Object> m_listeners = new CopyOnWriteArrayList<Object>();

        public void add(Object listener)
        {
            // Duplicates are judged by equals and ignored.
            if (!m_listeners.contains(listener)) {
                m_listeners.add(listener);
            }
        }

        public void remove(Object listener)
        {
            m_listeners.remove(listener);
        }

        /** Hands each registered listener to the collector. */
        public void collect(Consumer<Object> collector)
        {
            m_listeners.forEach(collector);
        }
    }
}
