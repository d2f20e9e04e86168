/*
 * Two data kinds, each of which carries a tag string equal to its constant's name.
 */
package trader.common.tag;

/** The kinds of data a tagged plot or column shows. */
public enum TagType
{
    DB("DB"),
    RT("RT");

    private final String m_tag;

    TagType(String tag)
    {
        m_tag = tag;
    }

    public String getTag()
    {
        return m_tag;
    }
}
