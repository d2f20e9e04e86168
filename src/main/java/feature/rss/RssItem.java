/*
 * Adds what a feed row shows to a headline: its source, description, link and publish date.
 */
package feature.rss;

import feature.rss.newswire.NewsSource;

import java.util.Date;

/** A headline with its source and short description, as a feed or the news wire lists it. */
public interface RssItem extends NewsFeedItem {
    NewsSource getNewsSource();

    String getDescription();

    String getLink();

    Date getDate();
}
