/*
 * Holds one content made by a tab factory, fixed at construction, so every factory returns the
 * same generic type.
 */
package feature.tabs;

/**
 * The content made from a tab description.
 */
public class ContentResult<T> {

    private final T m_content;

    public ContentResult(T content) {
        m_content = content;
    }

    public T getContent() {
        return m_content;
    }
}
