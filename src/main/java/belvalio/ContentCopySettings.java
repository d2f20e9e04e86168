/*
 * Pairs an opaque source object with an allowed flag; the factories differ only in the flag they
 * set.
 */
package belvalio;

/**
 * How a content is copied into a new window: the source it is copied from (a copy tag, a helper,
 * a layout or a content type) and whether the copy is allowed to open a new window.
 */
public class ContentCopySettings {

    private final Object m_source;
    /**
     * Unlike the source, it can change after creation through setAllowed.
     */
    private boolean m_allowed;

    private ContentCopySettings(Object source, boolean allowed) {
        m_source = source;
        m_allowed = allowed;
    }

    public static ContentCopySettings create(Object source) {
        // Defaults to not allowed.
        return new ContentCopySettings(source, false);
    }

    public static ContentCopySettings create(Object source, boolean allowed) {
        return new ContentCopySettings(source, allowed);
    }

    public static ContentCopySettings forContentType(String contentType) {
        // Unlike create, allows the copy by default; AbstractContent.getCopySettings builds its
        // result this way.
        return new ContentCopySettings(contentType, true);
    }

    public static ContentCopySettings fromCopyTag(Object copyTag, boolean allowed) {
        // Same result as create(source, allowed); the names only tell which kind of source is
        // passed.
        return new ContentCopySettings(copyTag, allowed);
    }

    public static ContentCopySettings fromRebalanceSettings(Object settings, boolean allowed) {
        return new ContentCopySettings(settings, allowed);
    }

    public Object getSource() {
        return m_source;
    }

    public boolean isAllowed() {
        return m_allowed;
    }

    public void setAllowed(boolean allowed) {
        m_allowed = allowed;
    }
}
