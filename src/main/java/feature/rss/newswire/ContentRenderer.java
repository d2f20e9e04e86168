/*
 * Subclasses turn a row into cell text; HEADLINE is the shared default that NewsSink and
 * ContentColumn use.
 */
package feature.rss.newswire;

import feature.rss.RssItem;

/** Turns a news wire row into the text of its content cell. */
public abstract class ContentRenderer {
    /** The headline, followed by the description when the item has one. */
    public static final ContentRenderer HEADLINE = new ContentRenderer() {
        @Override
        public String render(NewsWireModel model, RssItem item) {
            String description = item.getDescription();
            // Title "Rates up" with description "Banks react" gives "Rates up - Banks react"; a
            // null or empty description gives the title alone.
            return description == null || description.isEmpty() ? item.getTitle() : item.getTitle() + " - " + description;
        }
    };

    public abstract String render(NewsWireModel model, RssItem item);
}
