/*
 * A styled value that also keeps its text as the tag; getTag returns it as given, before any
 * normalization the superclass applies.
 */
package jcolumn.style;

/** A tag shown in a cell in its decoration style, such as an attached order's role. */
public class TagDecoration extends StyleDecoratedValue {

    private final String m_tag;

    public TagDecoration(String tag, DecorationStyle style) {
        super(tag, style);
        m_tag = tag;
    }

    public String getTag() {
        return m_tag;
    }
}
