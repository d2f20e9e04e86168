/*
 * Looks up the holder's listeners when run and calls onStarted on each; with no listener
 * collection it does nothing, and an element that is not a ContentListener throws.
 */
package feature.rss.details;

import java.util.Collection;

/** Tells the article's windows that its content is being loaded. */
class StartTask implements Runnable {
    private final NewsreadContentHolder m_holder;

    StartTask(NewsreadContentHolder holder) {
        m_holder = holder;
    }

    @Override
    public void run() {
        Collection<?> listeners = NewsreadContentHolder.listenersOf(m_holder);
        if (listeners != null) {
            for (Object listener : listeners) {
                ((ContentListener) listener).onStarted();
            }
        }
    }
}
