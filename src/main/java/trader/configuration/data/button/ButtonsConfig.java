package trader.configuration.data.button;

import mivalia.DontObfuscate;
import trader.configuration.data.TraderConfig;

/** The saved buttons of a tool's button bar. */
public class ButtonsConfig implements DontObfuscate
{
    private String m_key;
    private ArButton m_buttonList = new ArButton();
    private transient TraderConfig m_owner;

    public ButtonsConfig()
    {
    }

    public ButtonsConfig(String key, TraderConfig owner)
    {
        m_key = key;
        m_owner = owner;
    }

    public String getKey()
    {
        return m_key;
    }

    public TraderConfig getOwner()
    {
        return m_owner;
    }

    public ArButton getButtonList()
    {
        return m_buttonList;
    }

    public void setButtonList(ArButton buttons)
    {
        m_buttonList = buttons;
    }
}
