package feature.rss;

import feature.mt.shared.ContentCodec;
import feature.mt.shared.ContentLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import jclient.ClientSession;

import jconnection.Connection;
import jconnection.MessageHandler;

import jfix.FixMessage;
import jfix.FixTags;

/**
 * Loads news articles from the server: an article request (35=NR, 262 request id, 6103 article id)
 * is answered with the article (35=ND, the same 262 and 6103, its text in 58; no 58 for an article
 * the server does not know). Without a connection the content is empty, which the caller retries.
 */
public class NewsArticleLoader implements ContentLoader, MessageHandler {
    public static final String ARTICLE_REQUEST = "NR";
    public static final String ARTICLE_DATA = "ND";
    static final int REQ_ID = 262;
    static final int ARTICLE_ID = 6103;

    private static final AtomicInteger s_nextId = new AtomicInteger(9000);

    private final Map<Integer, Consumer<byte[]>> m_pending = new ConcurrentHashMap<>();
    private Connection m_connection;

    @Override
    public void load(String eventId, Consumer<byte[]> onContent) {
        Connection connection = ClientSession.getInstance().connection();
        if (connection == null || !connection.isConnected()) {
            onContent.accept(new byte[0]);
            return;
        }
        synchronized (this) {
            if (m_connection != connection) {
                if (m_connection != null) {
                    m_connection.removeHandler(this);
                }
                m_connection = connection;
                connection.addHandler(ARTICLE_DATA, this);
            }
        }
        int requestId = s_nextId.incrementAndGet();
        m_pending.put(requestId, onContent);
        connection.send(new FixMessage().put(FixTags.MSG_TYPE, ARTICLE_REQUEST).put(REQ_ID, requestId).put(ARTICLE_ID, eventId));
    }

    @Override
    public void handle(FixMessage message) {
        Consumer<byte[]> onContent = m_pending.remove(message.getInt(REQ_ID, -1));
        if (onContent != null) {
            String text = message.getString(FixTags.TEXT, "");
            onContent.accept(text.isEmpty() ? new byte[0] : ContentCodec.toBytes(text.replace("\\n", "\n")));
        }
    }
}
