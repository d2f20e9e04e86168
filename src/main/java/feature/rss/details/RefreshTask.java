/*
 * Skips a destroyed holder; otherwise asks the content manager to load again, first marking the
 * load started unless silent, so a silent retry shows listeners no new start.
 */
package feature.rss.details;

/** Asks the article's manager for its content again, once the retry delay is over. */
class RefreshTask implements Runnable {
    private final NewsreadContentHolder m_holder;
    private final boolean m_silent;

    RefreshTask(NewsreadContentHolder holder, boolean silent) {
        m_holder = holder;
        m_silent = silent;
    }

    @Override
    public void run() {
        if (NewsreadContentHolder.destroyedFlag(m_holder).get()) {
            return;
        }
        if (!m_silent) {
            NewsreadContentHolder.markStarted(m_holder);
        }
        NewsreadContentHolder.notifyContentMgr(m_holder);
    }
}
