/*
 * Keeps news sources in a concurrent map keyed by source code, so registering a code again
 * replaces the earlier source, and lookups can run while the list is rebuilt. find and
 * bySourceCode never return null and fall back to NewsSource.NONE. findSource returns null
 * instead, and displayName uses that to fall back to the code itself.
 */
package feature.rss.newswire;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The news sources the session knows, by source code, as the server lists them after the logon
 * with the user's subscriptions. The news windows pick theirs by capability.
 */
public class NewsSourceRegistry {
    /**
     * ConcurrentHashMap rejects null keys, so register throws for a source whose code is null.
     */
    private final Map<String, NewsSource> m_sources = new ConcurrentHashMap<>();

    public void register(NewsSource source) {
        m_sources.put(source.sourceCode(), source);
    }

    public void clear() {
        m_sources.clear();
    }

    /** Every source with the capability; ANY gives all of them. */
    public List<NewsSource> withCapability(SourceCapability capability) {
        // A new list on each call, in the map's iteration order rather than registration order.
        List<NewsSource> sources = new ArrayList<>();
        for (NewsSource source : m_sources.values()) {
            if (capability.matches(source)) {
                sources.add(source);
            }
        }
        return sources;
    }

    /** The source with the code, or NewsSource.NONE when there is none. */
    public NewsSource find(String sourceCode) {
        // The null check comes first because ConcurrentHashMap.get throws on a null key.
        NewsSource source = sourceCode == null ? null : m_sources.get(sourceCode);
        return source == null ? NewsSource.NONE : source;
    }

    public NewsSource bySourceCode(String sourceCode) {
        return find(sourceCode);
    }

    /** The source with the code, or null when there is none. */
    public NewsSource findSource(String sourceCode) {
        return sourceCode == null ? null : m_sources.get(sourceCode);
    }

    public NewsSource[] all() {
        // A snapshot array, so registering or clearing afterwards does not change it.
        return m_sources.values().toArray(new NewsSource[0]);
    }

    /** The name a source is shown by; its code when it is unknown. */
    public String displayName(String sourceCode) {
        NewsSource source = findSource(sourceCode);
        return source == null ? sourceCode : source.name();
    }
}
