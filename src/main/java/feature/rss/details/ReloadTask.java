/*
 * Replaces the holder's content with the default tag each time it runs.
 */
package feature.rss.details;

/** An article that only opened a link elsewhere shows the default text in its window. */
class ReloadTask implements Runnable {
    private final NewsreadContentHolder m_holder;

    ReloadTask(NewsreadContentHolder holder) {
        m_holder = holder;
    }

    @Override
    public void run() {
        m_holder.load(NewsreadContentHolder.defaultTag());
    }
}
