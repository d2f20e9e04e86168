/*
 * Wraps the arguments in a news item with a new source built from the code; priority and kind
 * appear only in the toString label, such as "[SRC #7 p1/2 date] headline".
 */
package pelbetec.privatehk;

import java.util.Date;

import feature.rss.NewsSink;
import feature.rss.newswire.NewsSource;

/** Makes the test news headlines that the console sends: source, id, priority, kind, time and headline. */
final class NewsItemFactory {
    private NewsItemFactory() {
    }

    static NewsSink create(String sourceCode, String id, int priority, int kind, Date date, String headline) {
        NewsSource source = new NewsSource(sourceCode, sourceCode, "", true);
        return new NewsSink(id, headline, headline, "", date, source) {
            @Override
            public String toString() {
                return "[" + sourceCode + " #" + id + " p" + priority + "/" + kind + " " + date + "] " + headline;
            }
        };
    }
}
