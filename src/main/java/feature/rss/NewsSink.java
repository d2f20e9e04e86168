/*
 * Holds one headline's fields as given and serves them to the RssItem interface and, per column,
 * to the news wire table. A static subscriber list shared by every instance lets publish pass
 * article text to every follower.
 */
package feature.rss;

import feature.rss.newswire.ContentRenderer;
import feature.rss.newswire.NewsSource;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/**
 * A news wire headline that carries its own article, and the place where loaded article texts are
 * published to whoever follows them (news tickers, the QA helper).
 */
public class NewsSink implements RssItem, IEventEntry {
    /**
     * Copy-on-write, so a subscriber may unsubscribe while publish is running without disturbing
     * that pass.
     */
    private static final List<BiConsumer<String, Object>> s_subscribers = new CopyOnWriteArrayList<>();

    private final String m_id;
    private final String m_title;
    private final String m_description;
    private final String m_link;
    private final Date m_date;
    private final NewsSource m_source;

    public NewsSink(String id, String title, String description, String link, Date date, NewsSource source) {
        m_id = id;
        m_title = title;
        m_description = description;
        m_link = link;
        m_date = date;
        m_source = source;
    }

    public static void subscribe(BiConsumer<String, Object> subscriber) {
        s_subscribers.add(subscriber);
    }

    public static void unsubscribe(BiConsumer<String, Object> subscriber) {
        s_subscribers.remove(subscriber);
    }

    /** Hands an article's plain text, and the article it came from, to every subscriber. */
    public static void publish(String text, Object article) {
        // Subscribers run in the order they subscribed, on the caller's thread; an exception from
        // one stops the rest.
        for (BiConsumer<String, Object> subscriber : s_subscribers) {
            subscriber.accept(text, article);
        }
    }

    @Override
    public String getId() {
        return m_id;
    }

    @Override
    public String getTitle() {
        return m_title;
    }

    @Override
    public boolean isHot() {
        // Fixed for every instance: a NewsSink is never hot.
        return false;
    }

    @Override
    public boolean isUtf8() {
        // Fixed for every instance: a NewsSink is always treated as UTF-8.
        return true;
    }

    @Override
    public NewsSource getNewsSource() {
        return m_source;
    }

    @Override
    public String getDescription() {
        return m_description;
    }

    @Override
    public String getLink() {
        return m_link;
    }

    @Override
    public Date getDate() {
        return m_date;
    }

    @Override
    public Object getColumnValue(Column column) {
        // The time column gets the raw Date and the source column the NewsSource object; every
        // other column, CONTENT included, gets the shared HEADLINE renderer rather than text,
        // which ContentColumn then applies.
        switch (column) {
            case DATE_TIME:
                return m_date;
            case SOURCE:
                return m_source;
            default:
                return ContentRenderer.HEADLINE;
        }
    }
}
