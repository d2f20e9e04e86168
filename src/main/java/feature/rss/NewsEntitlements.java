/*
 * Permits a source only when it is non-null, not NewsSource.NONE, subscribed, and accepted by the
 * capability's matches check.
 */
package feature.rss;

import feature.rss.newswire.NewsSource;
import feature.rss.newswire.SourceCapability;

/** Which news the user may see: a subscribed source, for what it can deliver. */
public class NewsEntitlements {

    public boolean isPermitted(NewsSource source, SourceCapability capability) {
        return source != null && source != NewsSource.NONE && source.isSubscribed() && capability.matches(source);
    }
}
