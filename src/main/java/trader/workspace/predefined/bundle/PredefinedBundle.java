/*
 * Immutable named value compared by identity, since equals is not overridden; its name is also its
 * display text.
 */
package trader.workspace.predefined.bundle;

/** A predefined set of windows that a container can open as one of its tabs. */
public class PredefinedBundle
{
    private final String m_name;

    public PredefinedBundle(String name)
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
