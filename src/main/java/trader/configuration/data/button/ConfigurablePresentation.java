/*
 * Stores a caption and two colors for a button; setLabel and setColor are aliases that write the
 * caption and the background. A shallow clone is enough because the fields hold a String and Color
 * values, which are immutable.
 */
package trader.configuration.data.button;

import java.awt.Color;

import mivalia.DontObfuscate;

/** How a configured button looks: its caption and colors. */
public class ConfigurablePresentation implements DontObfuscate, Cloneable
{
    private String m_caption;
    private Color m_background;
    private Color m_foreground;

    /** Labels the button: its caption. */
    public void setLabel(String label)
    {
        setCaption(label);
    }

    public String getCaption()
    {
        return m_caption;
    }

    public void setCaption(String caption)
    {
        m_caption = caption;
    }

    public Color getBackground()
    {
        return m_background;
    }

    public void setBackground(Color background)
    {
        m_background = background;
    }

    public void setColor(Color color)
    {
        // Sets only the background; the foreground keeps its value.
        setBackground(color);
    }

    public Color getForeground()
    {
        return m_foreground;
    }

    public void setForeground(Color foreground)
    {
        m_foreground = foreground;
    }

    @Override
    public ConfigurablePresentation clone()
    {
        try {
            // The copy shares the same caption and color objects, which is harmless since they
            // cannot change.
            return (ConfigurablePresentation) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
