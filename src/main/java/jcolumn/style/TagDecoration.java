package jcolumn.style;

public class TagDecoration {

    private final String m_tag;
    private final DecorationStyle m_style;

    public TagDecoration(String tag, DecorationStyle style) {
        m_tag = tag;
        m_style = style;
    }

    public String getTag() {
        return m_tag;
    }

    public DecorationStyle getStyle() {
        return m_style;
    }
}
