/*
 * A keyed flag that loads its icon lazily from the class path as /icons/ plus the lowercased key
 * plus .png, and serves it through several icon interfaces. The lookup runs only once under the
 * object's lock, so a missing resource leaves the icon null for good.
 */
package trader.common;

import java.awt.Image;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class CommonFlag implements IconImage, Indicator, ColorScheme, IconResource
{
    private final String m_key;
    private ImageIcon m_icon;
    private boolean m_loaded;

    public CommonFlag(String key)
    {
        m_key = key;
    }

    public String getKey() { return m_key; }

    public String getValue() { return m_key; }

    public synchronized Icon getIcon()
    {
        if (!m_loaded) {
            m_loaded = true;
            URL url = CommonFlag.class.getResource("/icons/" + m_key.toLowerCase() + ".png");
            m_icon = url == null ? null : new ImageIcon(url);
        }
        return m_icon;
    }

    public Icon icon() { return getIcon(); }

    public Image image()
    {
        // getIcon runs first so that m_icon is loaded before it is read.
        return getIcon() == null ? null : m_icon.getImage();
    }

    public String toString() { return m_key; }
}
