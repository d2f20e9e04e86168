/*
 * Keeps a desktop type and the bounds a window last had on that desktop. Bounds are set and
 * cleared as the window changes, and storeBounds copies them into a configuration only when
 * present. configure turns a window configuration into a container through DesktopLayoutUtil.
 */
package feature.desktop;

import java.awt.Rectangle;

import belvalio.IWindowBoundsConfiguration;
import belvalio.WindowConfiguration;

/**
 * The layout of a desktop: its kind, and the bounds a window had on it when it was last placed.
 */
public class DesktopLayout {

    private final DesktopType m_type;
    private Rectangle m_bounds;

    public DesktopLayout(DesktopType type) {
        m_type = type;
    }

    public DesktopType getType() {
        return m_type;
    }

    public Rectangle getBounds() {
        return m_bounds;
    }

    public void setBounds(Rectangle bounds) {
        m_bounds = bounds;
    }

    /** Forgets the bounds that were kept. */
    public void clear() {
        m_bounds = null;
    }

    /**
     * Keeps the window's place on the desktop in its configuration.
     */
    public void storeBounds(IWindowBoundsConfiguration configuration) {
        if (m_bounds != null) {
            // Null bounds leave the configuration's own bounds untouched.
            configuration.setBounds(m_bounds);
        }
    }

    /**
     * Makes the window a container holding one desktop: the main window's, or a plain user desktop.
     */
    public static void configure(WindowConfiguration window, boolean mainWindow) {
        // Passes nulls for owner, settings, toolbar and menu type; the flag picks the main-window
        // or standard desktop type.
        DesktopLayoutUtil.configureContainer(null, window, null, null, null, mainWindow ? DesktopType.MAINWIN : DesktopType.STANDARD);
    }
}
