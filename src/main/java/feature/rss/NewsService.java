/*
 * Owns one source registry and one article loader for the session; registry, sources and
 * getSources all return the same registry object, so a change made through one is seen through the
 * others.
 */
package feature.rss;

import feature.rss.newswire.NewsSourceRegistry;

/** The session's news: the registry of the news sources it may show, and the loader of their articles. */
public class NewsService {
    private final NewsSourceRegistry m_registry = new NewsSourceRegistry();
    private final NewsArticleLoader m_contentLoader = new NewsArticleLoader();

    public NewsArticleLoader contentLoader() {
        return m_contentLoader;
    }

    public NewsSourceRegistry registry() {
        return m_registry;
    }

    public NewsSourceRegistry sources() {
        return m_registry;
    }

    public NewsSourceRegistry getSources() {
        return m_registry;
    }
}
