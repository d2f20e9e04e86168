/*
 * Static helpers for news content. parse strips the UTF8: marker and records whether it was there,
 * and truncate shortens text for display. fontForText falls back to the Dialog font when the given
 * font lacks glyphs for the text.
 */
package feature.mt.client;

import java.awt.Font;

/**
 * Reads the text of news content, shortens it for display, and finds a font that can show it.
 */
public final class ContentFormatter {

    /** Marks content encoded as UTF-8; other content is Latin-1 text. */
    public static final String UTF8_PREFIX = "UTF8:";

    private ContentFormatter() {
    }

    public static ContentInfo parse(String content) {
        if (content == null) {
            return new ContentInfo("", false);
        }
        boolean utf8 = content.startsWith(UTF8_PREFIX);
        // "UTF8:abc" gives text "abc" with utf8 true; "abc" stays as it is, with utf8 false.
        return new ContentInfo(utf8 ? content.substring(UTF8_PREFIX.length()) : content, utf8);
    }

    /** The text cut to at most max characters, ending with the suffix (or "...") when cut. */
    public static String truncate(String text, int max, String suffix) {
        if (text == null || text.length() <= max) {
            return text;
        }
        String end = suffix == null ? "..." : suffix;
        // "abcdefghij" with max 6 and no suffix gives "abc..."; when max is shorter than the
        // suffix, only the suffix is returned.
        return text.substring(0, Math.max(0, max - end.length())) + end;
    }

    /** The font when it can show the whole text, else a dialog font of its style and size that can. */
    public static Font fontForText(String text, Font font) {
        if (text == null || font == null || font.canDisplayUpTo(text) == -1) {
            return font;
        }
        Font fallback = new Font(Font.DIALOG, font.getStyle(), font.getSize());
        return fallback.canDisplayUpTo(text) == -1 ? fallback : font;
    }
}
