/*
 * Reads the holder's listeners when run, not when built, and gives each the tag and options it was
 * built with; a holder with no listener collection makes it do nothing.
 */
package feature.rss.details;

import feature.mt.ContentTag;

import java.util.Collection;

/** Hands the article's text to the windows that show it. */
class DispatchTask implements Runnable {
    private final NewsreadContentHolder m_holder;
    private final ContentTag m_tag;
    private final LoadOptions m_options;

    DispatchTask(NewsreadContentHolder holder, ContentTag tag, LoadOptions options) {
        m_holder = holder;
        m_tag = tag;
        m_options = options;
    }

    @Override
    public void run() {
        Collection<?> listeners = NewsreadContentHolder.listenersOf(m_holder);
        if (listeners != null) {
            for (Object listener : listeners) {
                ((ContentListener) listener).onContent(m_tag, m_options);
            }
        }
    }
}
