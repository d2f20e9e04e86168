/*
 * Adds two reads to the article details: its chart axis and whether the content has been
 * destroyed.
 */
package feature.rss.details;

import feature.rss.NewsDetailsSource;

/** The content of a news window: an article that may be loaded, paged and destroyed. */
public interface NewsContent extends NewsDetailsSource {
    AxisModel getAxis();

    boolean isDestroyed();
}
