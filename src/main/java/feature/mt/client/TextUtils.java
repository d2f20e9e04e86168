/*
 * Static string helpers that treat null input as empty text.
 */
package feature.mt.client;

/**
 * Text helpers of the news views.
 */
public final class TextUtils {

    private TextUtils() {
    }

    /** The line at index (lines split at line breaks), or "" when there is no such line. */
    public static String getLine(String text, int index) {
        if (text == null) {
            return "";
        }
        // Split drops trailing empty lines: for "a\r\nb\n", index 1 gives "b" and index 2 gives
        // ""; a negative index throws.
        String[] lines = text.split("\\r?\\n");
        return index < lines.length ? lines[index].trim() : "";
    }

    public static boolean isHtml(String text) {
        // Case-insensitive and across lines; "<P>" or "<br/>" counts, but "<b>" does not.
        return text != null && text.matches("(?is).*<(html|body|p|br|div|a)\\b.*");
    }

    /** The text with its HTML tags dropped and entities and breaks turned to plain characters. */
    public static String toPlainText(String text) {
        if (text == null) {
            return "";
        }
        if (!isHtml(text)) {
            return text;
        }
        // Breaks and paragraph ends become newlines before the remaining tags are stripped, or
        // they would vanish without a line break.
        String plain = text.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("(?i)</p>", "\n").replaceAll("<[^>]*>", "");
        // &amp; is decoded last, so "&amp;lt;" ends as "&lt;" rather than "<".
        return plain.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    /** The text with runs of white space made single spaces and its ends trimmed. */
    public static String cleanText(String text) {
        return text == null ? "" : text.replaceAll("\\s+", " ").trim();
    }
}
