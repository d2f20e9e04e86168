/*
 * The least every headline offers: an id, a title, and hot and UTF-8 flags.
 */
package feature.rss;

/** A news headline of a feed or a news wire. */
public interface NewsFeedItem {
    String getId();

    String getTitle();

    boolean isHot();

    boolean isUtf8();
}
