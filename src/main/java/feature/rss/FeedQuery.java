/*
 * Wraps one query string, unchanged and possibly null, for PatternQuery to hand to a link pattern.
 */
package feature.rss;

/** The text a news feed is asked for, put in place of the key of a feed link. */
public class FeedQuery {
    private final String m_queryString;

    public FeedQuery(String queryString) {
        m_queryString = queryString;
    }

    public String getQueryString() {
        return m_queryString;
    }
}
