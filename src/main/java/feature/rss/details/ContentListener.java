/*
 * Only onPause and onResume are required; the load events default to doing nothing. StartTask,
 * DispatchTask, FailureTask and ClearListenersTask make those calls.
 */
package feature.rss.details;

import feature.mt.ContentTag;

/**
 * Follows the loading of a news article: paused while another page loads, resumed when it is in;
 * told when a load starts, when the text (or a notice in its place) is in, when it failed, and when
 * the article is closed.
 */
public interface ContentListener {
    void onPause();

    void onResume();

    default void onStarted() {
    }

    default void onContent(ContentTag tag, LoadOptions options) {
    }

    default void onLoadFailed(String eventId) {
    }

    default void onClosed() {
    }
}
