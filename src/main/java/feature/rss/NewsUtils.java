/*
 * Static helpers that classify news articles and format their dates; none keeps state.
 */
package feature.rss;

import feature.mt.shared.ContentCodec;
import feature.mt.shared.reuters.ReutersNewsItem;
import feature.ssoserver.SsoAction;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Rules of news articles: which are paid, which only point elsewhere, and how dates read. */
public class NewsUtils {
    /** An article whose first line is a command of the program rather than text. */
    public static final String COMMAND_PREFIX = "tws:";

    /**
     * Null item or null source gives false.
     */
    public static boolean isPaidNews(RssItem item) {
        return item != null && item.getNewsSource() != null && item.getNewsSource().isPaid();
    }

    /** "20240501 14:30", or "20240501 14:30:15" with seconds. */
    public static String formatDate(Date date, boolean withSeconds) {
        // A new formatter on each call, so concurrent callers never share a SimpleDateFormat,
        // which is not thread-safe; the default time zone applies.
        return new SimpleDateFormat(withSeconds ? "yyyyMMdd HH:mm:ss" : "yyyyMMdd HH:mm").format(date);
    }

    /** The text of an article's content bytes; empty when there are none. */
    public static String parseContent(String eventId, byte[] content) {
        // Null and zero-length content both give an empty string without reaching the codec.
        return content == null || content.length == 0 ? "" : ContentCodec.fromBytes(content);
    }

    /** The article only links to a single sign-on page or a command of the program. */
    public static boolean isExternalLink(ReutersNewsItem item) {
        // Only the trimmed first line is tested: a body starting "tws:open" counts even when text
        // follows on later lines.
        String first = firstLine(item.getBody());
        return SsoAction.isSsoLink(first) || first.startsWith(COMMAND_PREFIX);
    }

    /** An article about contracts needs them resolved before it can be shown with them. */
    public static boolean needsContracts(ReutersNewsItem item) {
        int[] conids = item.getConids();
        return conids != null && conids.length > 0;
    }

    private static String firstLine(String text) {
        if (text == null) {
            return "";
        }
        int end = text.indexOf('\n');
        // With no line break the whole text is the first line.
        return (end < 0 ? text : text.substring(0, end)).trim();
    }
}
