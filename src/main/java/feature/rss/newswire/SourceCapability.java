/*
 * matches checks the source's capability set; ANY passes every source, even one that declares no
 * capabilities.
 */
package feature.rss.newswire;

/** What a news source can deliver. ANY matches every source. */
public enum SourceCapability {
    ANY, HEADLINES, ARTICLES, SOCIAL_SENTIMENT, MARKET_SIGNALS, RATINGS, RESEARCH;

    public boolean matches(NewsSource source) {
        return this == ANY || source.capabilities().contains(this);
    }
}
