/*
 * Iterates the collection given at construction, not the holder's current listeners, calling
 * onClosed on each; an element that is not a ContentListener throws and stops the pass.
 */
package feature.rss.details;

import java.util.Collection;

/** Tells the windows of a closed article that it is gone. */
class ClearListenersTask implements Runnable {
    private final NewsreadContentHolder m_holder;
    private final Collection<?> m_listeners;

    ClearListenersTask(NewsreadContentHolder holder, Collection<?> listeners) {
        m_holder = holder;
        m_listeners = listeners;
    }

    @Override
    public void run() {
        for (Object listener : m_listeners) {
            ((ContentListener) listener).onClosed();
        }
    }
}
