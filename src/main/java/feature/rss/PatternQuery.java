/*
 * Pairs a link pattern with a feed query; getLink asks the pattern to build the address anew on
 * every call, with nothing cached.
 */
package feature.rss;

import belvalio.LinkPattern;

/** A feed query bound to the link pattern that turns it into a feed address. */
public class PatternQuery {
    private final LinkPattern m_pattern;
    private final FeedQuery m_query;

    public PatternQuery(LinkPattern pattern, FeedQuery query) {
        m_pattern = pattern;
        m_query = query;
    }

    public LinkPattern getPattern() {
        return m_pattern;
    }

    public FeedQuery getQuery() {
        return m_query;
    }

    public String getLink() {
        return m_pattern.buildLink(m_query);
    }
}
