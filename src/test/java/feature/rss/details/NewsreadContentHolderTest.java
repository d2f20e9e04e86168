/*
 * Logs in to a local trading server and loads news articles through NewsreadContentHolder, with a
 * listener queueing what the holder reports. A known article id first sends a bare retry notice,
 * then the article text. An unknown id sends a failure notice and a retry notice that names a
 * one-second wait. Each holder is destroyed after use. The finally block disposes the main window,
 * clears the account and stops the server.
 */
package feature.rss.details;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import feature.mt.ContentTag;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jclient.ClientSession;
import jclient.MainWindowToolsTest;

import org.junit.jupiter.api.Test;

import trader.common.tag.TagConstants;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class NewsreadContentHolderTest {

    /**
     * Subclass used only to reach the holder's constructor with a given event id.
     */
    static class Article extends NewsreadContentHolder {
        Article(String eventId) {
            super(eventId, "");
        }
    }

    /**
     * Listener that turns each content tag into its text and each failure into "failed <id>" on a
     * blocking queue. Pause and resume are ignored.
     */
    static class Window implements ContentListener {
        final BlockingQueue<String> m_events = new LinkedBlockingQueue<>();

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onContent(ContentTag tag, LoadOptions options) {
            m_events.add(tag.getText());
        }

        @Override
        public void onLoadFailed(String eventId) {
            m_events.add("failed " + eventId);
        }

        /**
         * Takes queued events and skips any that do not start with the prefix. Each wait lasts up
         * to 10 seconds, so it returns null once 10 seconds pass with no event at all, or when a
         * matching event never arrives.
         */
        String next(String prefix) throws InterruptedException {
            for (String event = m_events.poll(10, TimeUnit.SECONDS); event != null; event = m_events.poll(10, TimeUnit.SECONDS)) {
                if (event.startsWith(prefix)) {
                    return event;
                }
            }
            return null;
        }
    }

    @Test
    void paidArticlesComeFromTheServerAndAnUnknownOneFails() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the main window needs a display");
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {

            Article article = new Article("BZ$0a1b2c");
            Window window = new Window();
            article.addListener(window);
            article.refresh(false);
            // the first load is asked for at once, so its notice names no wait
            assertEquals(TagConstants.RETRY_PREFIX.text(), window.m_events.poll(10, TimeUnit.SECONDS));
            String text = window.next("Apple Inc.");
            assertTrue(text != null && text.contains("Shares of AAPL rose"), text);
            article.destroy();
            assertTrue(article.isDestroyed());

            // An id the server does not know makes the load fail. The failure notice is expected
            // before the retry notice.
            Article unknown = new Article("nope");
            Window other = new Window();
            unknown.addListener(other);
            unknown.refresh(false);
            assertEquals("failed nope", other.next("failed"));
            // a failed load is tried again after one second
            assertEquals(TagConstants.RETRY_PREFIX.text() + " " + TagConstants.ONE_SECOND.text(), other.next(TagConstants.RETRY_PREFIX.text()));
            unknown.destroy();
        } finally {
            ClientSession.getMainFrame().dispose();
            ClientSession.getInstance().setAccountId(null);
            server.stop();
        }
    }
}
