/*
 * Holds the stored state of one button bar under a tool key: the current button list, an optional
 * default set, a feature type and a header height. The owner is transient, so serialization skips
 * it. Only the two-argument constructor sets the key and the owner; the no-argument one leaves
 * both null.
 */
package trader.configuration.data.button;

import mivalia.DontObfuscate;
import trader.configuration.data.TraderConfig;

/** The saved buttons of a tool's button bar. */
public class ButtonsConfig implements DontObfuscate
{
    private String m_key;
    /**
     * Starts as an empty list, so a freshly built config returns a list from getButtonList until
     * setButtonList replaces it.
     */
    private ArButton m_buttonList = new ArButton();
    private ArButton m_defaultSet;
    private String m_featureType;
    private int m_headerSize;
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

    /** The buttons a reset brings back; null when the tool has none. */
    public ArButton getDefaultSet()
    {
        return m_defaultSet;
    }

    public void setDefaultSet(ArButton defaultSet)
    {
        m_defaultSet = defaultSet;
    }

    /** The kind of tool whose actions new buttons may run. */
    public String getFeatureType()
    {
        // Falls back to the key while no feature type is set, so key "x" with no feature type
        // gives "x"; a set feature type always wins over the key.
        return m_featureType != null ? m_featureType : m_key;
    }

    public void setFeatureType(String featureType)
    {
        m_featureType = featureType;
    }

    /** The height of the button bar's header. */
    public int getHeaderSize()
    {
        return m_headerSize;
    }

    public void setHeaderSize(int headerSize)
    {
        m_headerSize = headerSize;
    }
}
