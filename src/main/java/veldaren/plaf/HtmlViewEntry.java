/*
 * Cache entry that pairs a rendered HTML view with the label text it was built from and a last-use
 * timestamp, owned by an HtmlViewManager. The text doubles as the cache key. detach cuts the
 * children's parent links and removes the view from the manager's shared list.
 */
package veldaren.plaf;

import javax.swing.text.View;

import jutils.thread.CacheEntry;

class HtmlViewEntry implements CacheEntry {

    private final View view;
    private final String key;
    /**
     * Stays zero until the manager sets it on a cache hit.
     */
    private long timestamp;
    final HtmlViewManager owner;

    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public Comparable getKey() {
        return this.key;
    }

    public View getView() {
        return this.view;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    HtmlViewEntry(HtmlViewManager htmlViewManager, View view, String key) {
        this.owner = htmlViewManager;
        this.view = view;
        this.key = key;
    }

    // Releases the child views and drops the view from the manager's list.
    public void detach() {
        boolean flagTwo = DisplayFlags.isFlagTwo();
        int count = 0;
        while (count < this.view.getViewCount()) {
            this.view.getView(count).setParent(null);
            count++;
            // With flagTwo off, the loop ends after the first child and returns before the list
            // removal.
            if (!flagTwo) {
                return;
            }
        }
        HtmlViewManager.getViews(this.owner).remove(this.view);
    }
}
