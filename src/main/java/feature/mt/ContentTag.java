/*
 * Immutable holder of an item's text, source line and related topics; toString returns only the
 * text, so printing the tag shows just that.
 */
package feature.mt;

/**
 * The text a news window shows for an item, with its source line and the topics related to it.
 */
public class ContentTag {

    private final String m_text;
    private final String m_source;
    private final String m_relatedTopics;

    public ContentTag(String text) {
        this(text, null, null);
    }

    public ContentTag(String text, String source, String relatedTopics) {
        m_text = text;
        m_source = source;
        m_relatedTopics = relatedTopics;
    }

    public String getText() {
        return m_text;
    }

    public String getSource() {
        return m_source;
    }

    public String getRelatedTopics() {
        return m_relatedTopics;
    }

    /** An item whose tag names no related topics may still have them looked up. */
    public boolean hasRelatedTopics() {
        // Only an empty string counts as having none: null (as the one-argument constructor leaves
        // it) gives true, "" gives false, and "x" gives true.
        return m_relatedTopics == null || !m_relatedTopics.isEmpty();
    }

    @Override
    public String toString() {
        return m_text;
    }
}
