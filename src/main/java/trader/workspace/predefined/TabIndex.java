package trader.workspace.predefined;

import belvalio.ExtendedConfiguration;

/** The selected tab of a container, kept with the container's window configuration. */
public class TabIndex extends ExtendedConfiguration
{
    private int m_index;

    public TabIndex()
    {
    }

    public static TabIndex valueOf(int index)
    {
        TabIndex result = new TabIndex();
        result.m_index = index;
        return result;
    }

    public int getIndex()
    {
        return m_index;
    }
}
