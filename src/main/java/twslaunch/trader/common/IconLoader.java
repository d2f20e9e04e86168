/*
 * Keeps a path and a size, and reads the resource anew on each load.
 */
package twslaunch.trader.common;

import java.awt.Image;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Loads an icon from the class path, scaled to a square of the given size. */
public class IconLoader {
    private final String m_path;
    private final int m_size;

    public IconLoader(String path, int size) {
        m_path = path;
        m_size = size;
    }

    public Icon load() {
        // A leading slash makes the path absolute on the class path; a missing resource gives
        // null.
        URL url = IconLoader.class.getResource(m_path.startsWith("/") ? m_path : "/" + m_path);
        if (url == null) {
            return null;
        }
        ImageIcon icon = new ImageIcon(url);
        // A size of 0 or less, or a width already equal to size, returns the image unscaled.
        if (m_size <= 0 || icon.getIconWidth() == m_size) {
            return icon;
        }
        return new ImageIcon(icon.getImage().getScaledInstance(m_size, m_size, Image.SCALE_SMOOTH));
    }
}
