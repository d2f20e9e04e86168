/*
 * An immutable name tag. equals is not overridden, so two tags with the same name are still
 * different objects for comparison.
 */
package trader.common;

/** Tells which kind of window a copy of a content opens. */
public final class CopyTag
{
    private final String m_name;

    public CopyTag(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    public String toString()
    {
        return m_name;
    }
}
