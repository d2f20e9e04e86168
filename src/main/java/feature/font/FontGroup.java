/*
 * The immutable name, caption and sample text of one entry in the font dialog, all kept as given,
 * including null.
 */
package feature.font;

/**
 * The fonts of a kind of window as the font dialog offers them: a name, a caption and a sample.
 */
public class FontGroup {

    private final String m_name;
    private final String m_caption;
    private final String m_sample;

    public FontGroup(String name, String caption, String sample) {
        m_name = name;
        m_caption = caption;
        m_sample = sample;
    }

    public String getName() {
        return m_name;
    }

    public String getCaption() {
        return m_caption;
    }

    public String getSample() {
        return m_sample;
    }
}
