/*
 * Two strategies chosen by a one-letter code: PAID_NEWS fetches bytes through a ContentLoader and
 * reports a failure on empty bytes, while RSS builds the article at once from the holder's
 * description or link. Both end by handing the holder a ReutersNewsItem.
 */
package feature.rss.details;

import feature.mt.shared.ContentCodec;
import feature.mt.shared.ContentLoader;
import feature.mt.shared.reuters.ReutersNewsItem;

import jclient.ClientSession;

import jutils.AppUtils;

/**
 * Where an article's content comes from: the paid news articles from the server by their id, an RSS
 * item from its own description.
 */
enum NewsreadContentMgr {
    PAID_NEWS("P") {
        @Override
        void updateContent(NewsreadContentHolder holder) {
            String eventId = NewsreadContentHolder.eventIdOf(holder);
            // Uses the holder's loader when it has one; otherwise the session's loader is assigned
            // to the holder and the value that assignment returns is used.
            ContentLoader loader = holder.getContentLoader() != null ? holder.getContentLoader()
                    : NewsreadContentHolder.assignContentLoader(holder, ClientSession.getInstance().newsService().contentLoader());
            loader.load(eventId, content -> {
                // The reply can arrive after the window closed; a destroyed holder ignores it.
                if (NewsreadContentHolder.destroyedFlag(holder).get()) {
                    return;
                }
                // Empty bytes, which the loader also sends when there is no connection, count as a
                // failed load.
                if (content == null || content.length == 0) {
                    NewsreadContentHolder.reportLoadFailure(holder, eventId);
                } else {
                    holder.onNewsItem(new ReutersNewsItem(holder.getTitle(), "", eventId, 0, null, content));
                }
            });
        }
    },
    RSS("R") {
        @Override
        void updateContent(NewsreadContentHolder holder) {
            // Prefers the description; an empty one falls back to the link.
            String text = AppUtils.isNotEmpty(holder.getDescription()) ? holder.getDescription() : AppUtils.nonNull(holder.getLink());
            holder.setChecked(true);
            holder.onNewsItem(new ReutersNewsItem(holder.getTitle(), "", NewsreadContentHolder.eventIdOf(holder), 0, null,
                    ContentCodec.toBytes(text)));
        }
    };

    private final String m_code;

    NewsreadContentMgr(String code) {
        m_code = code;
    }

    String code() {
        return m_code;
    }

    static NewsreadContentMgr getContentMgr(String code) {
        // Only the exact code "R" picks RSS; any other code, null included, gives PAID_NEWS.
        return RSS.m_code.equals(code) ? RSS : PAID_NEWS;
    }

    /** Loads the article's content; it arrives through the holder's news item or load failure. */
    abstract void updateContent(NewsreadContentHolder holder);

    /** An article closed before its content was asked for needs nothing more. */
    void contentDestroyed(NewsreadContentHolder holder) {
        AppUtils.log("News article closed: " + NewsreadContentHolder.eventIdOf(holder));
    }
}
