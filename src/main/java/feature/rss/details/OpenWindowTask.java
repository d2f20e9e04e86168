/*
 * Runs once the contract's news window is open: marks the holder checked, then fills it from the
 * article, the same two steps ItemLoadTask takes when no contract is known.
 */
package feature.rss.details;

import feature.mt.shared.reuters.ReutersNewsItem;

/** Once the news window of the article's contract is open, the article fills it. */
class OpenWindowTask implements Runnable {
    private final NewsreadContentHolder m_holder;
    private final ReutersNewsItem m_item;

    OpenWindowTask(NewsreadContentHolder holder, ReutersNewsItem item) {
        m_holder = holder;
        m_item = item;
    }

    @Override
    public void run() {
        m_holder.setChecked(true);
        m_holder.fillFromItem(m_item);
    }
}
