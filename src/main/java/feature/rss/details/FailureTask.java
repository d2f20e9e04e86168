/*
 * Reads the holder's listeners only when run, so windows added after scheduling are told too, and
 * passes each the event id through onLoadFailed; a null collection means no one is told.
 */
package feature.rss.details;

import java.util.Collection;

/** Tells the article's windows that its content could not be had. */
class FailureTask implements Runnable {
    private final NewsreadContentHolder m_holder;
    private final String m_eventId;

    FailureTask(NewsreadContentHolder holder, String eventId) {
        m_holder = holder;
        m_eventId = eventId;
    }

    @Override
    public void run() {
        Collection<?> listeners = NewsreadContentHolder.listenersOf(m_holder);
        if (listeners != null) {
            for (Object listener : listeners) {
                ((ContentListener) listener).onLoadFailed(m_eventId);
            }
        }
    }
}
