/*
 * Immutable result of ContentFormatter.parse: the text with any UTF8: marker already removed, and
 * whether the marker was present; toString gives the text.
 */
package feature.mt.client;

/**
 * The text of a news item's content, and whether it came as UTF-8.
 */
public class ContentInfo {

    private final String m_text;
    private final boolean m_utf8;

    public ContentInfo(String text, boolean utf8) {
        m_text = text;
        m_utf8 = utf8;
    }

    public String getText() {
        return m_text;
    }

    public boolean isUtf8() {
        return m_utf8;
    }

    @Override
    public String toString() {
        return m_text;
    }
}
