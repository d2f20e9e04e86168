/*
 * Sends article and headline requests over the session's connection and answers each caller
 * through a callback stored under its request id until the reply comes. Both request methods call
 * connect first, which attaches this handler to the current connection. handle sends NL replies to
 * the headline callbacks and every other reply to the article callbacks.
 */
package feature.rss;

import feature.mt.shared.ContentCodec;
import feature.mt.shared.ContentLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import jclient.ClientSession;

import jconnection.Connection;
import jconnection.MessageHandler;

import jfix.FixMessage;
import jfix.FixTags;

import feature.rss.newswire.NewsSource;

/**
 * Loads news articles from the server: an article request (35=NR, 262 request id, 6103 article id)
 * is answered with the article (35=ND, the same 262 and 6103, its text in 58; no 58 for an article
 * the server does not know). Without a connection the content is empty, which the caller retries.
 * The headlines (35=NH answered with 35=NL: one 6103 article id and 58 headline each) are paid news
 * of the source that their id names before its "$".
 */
public class NewsArticleLoader implements ContentLoader, MessageHandler {
    public static final String ARTICLE_REQUEST = "NR";
    public static final String ARTICLE_DATA = "ND";
    public static final String HEADLINES_REQUEST = "NH";
    public static final String HEADLINES = "NL";
    static final int REQ_ID = 262;
    static final int ARTICLE_ID = 6103;

    /**
     * One counter serves both kinds of request, so the two pending maps never share an id; the
     * first id issued is 9001.
     */
    private static final AtomicInteger s_nextId = new AtomicInteger(9000);

    private final Map<Integer, Consumer<byte[]>> m_pending = new ConcurrentHashMap<>();
    private final Map<Integer, Consumer<List<NewsSink>>> m_headlines = new ConcurrentHashMap<>();
    private Connection m_connection;

    @Override
    public void load(String eventId, Consumer<byte[]> onContent) {
        Connection connection = connect();
        if (connection == null) {
            // The same empty answer as an unknown article, so the caller treats it as a load to
            // retry.
            onContent.accept(new byte[0]);
            return;
        }
        int requestId = s_nextId.incrementAndGet();
        // Stored before sending, so a reply that arrives at once still finds its callback.
        m_pending.put(requestId, onContent);
        connection.send(new FixMessage().put(FixTags.MSG_TYPE, ARTICLE_REQUEST).put(REQ_ID, requestId).put(ARTICLE_ID, eventId));
    }

    /** Asks the server for its headlines; without a connection there are none. */
    public void loadHeadlines(Consumer<List<NewsSink>> onHeadlines) {
        Connection connection = connect();
        if (connection == null) {
            onHeadlines.accept(new ArrayList<>());
            return;
        }
        int requestId = s_nextId.incrementAndGet();
        m_headlines.put(requestId, onHeadlines);
        connection.send(new FixMessage().put(FixTags.MSG_TYPE, HEADLINES_REQUEST).put(REQ_ID, requestId));
    }

    /**
     * Synchronized so two callers seeing a new connection do not both register. Handlers are added
     * once per connection and removed from the previous one, so a reply reaches this loader only
     * once.
     */
    private synchronized Connection connect() {
        Connection connection = ClientSession.getInstance().connection();
        if (connection == null || !connection.isConnected()) {
            return null;
        }
        if (m_connection != connection) {
            if (m_connection != null) {
                m_connection.removeHandler(this);
            }
            m_connection = connection;
            connection.addHandler(ARTICLE_DATA, this);
            connection.addHandler(HEADLINES, this);
        }
        return connection;
    }

    @Override
    public void handle(FixMessage message) {
        if (HEADLINES.equals(message.msgType())) {
            // A reply without 262 looks up -1, which no request uses, so no callback is found and
            // the headlines are dropped.
            Consumer<List<NewsSink>> onHeadlines = m_headlines.remove(message.getInt(REQ_ID, -1));
            List<String> ids = message.getFields(ARTICLE_ID);
            List<String> titles = message.getFields(FixTags.TEXT);
            List<NewsSink> headlines = new ArrayList<>();
            // Ids and titles pair by position and extras are dropped: three ids and two titles
            // give two headlines.
            for (int i = 0; i < ids.size() && i < titles.size(); i++) {
                // "ABC$17" gives source code "ABC"; an id without "$" is used whole.
                String code = ids.get(i).split("\\$")[0];
                headlines.add(new NewsSink(ids.get(i), titles.get(i), "", "", new Date(), new NewsSource(code, code, ARTICLE_REQUEST, true)));
            }
            if (onHeadlines != null) {
                onHeadlines.accept(headlines);
            }
            return;
        }
        // An unknown or already answered request id is ignored.
        Consumer<byte[]> onContent = m_pending.remove(message.getInt(REQ_ID, -1));
        if (onContent != null) {
            String text = message.getString(FixTags.TEXT, "");
            // Literal backslash-n pairs become line breaks before encoding; an empty or missing 58
            // yields no bytes.
            onContent.accept(text.isEmpty() ? new byte[0] : ContentCodec.toBytes(text.replace("\\n", "\n")));
        }
    }
}
