/*
 * Immutable pair of a window kind's name and its ClientSettings; WindowFactory matches saved
 * configurations by the name and attaches the settings to each frame.
 */
package trader.common.factory;

import trader.common.ClientSettings;

public class WindowDescriptor
{
    private final String m_name;
    private final ClientSettings m_settings;

    public WindowDescriptor(String name, ClientSettings settings)
    {
        m_name = name;
        m_settings = settings;
    }

    public String getName()
    {
        return m_name;
    }

    public ClientSettings getSettings()
    {
        return m_settings;
    }
}
