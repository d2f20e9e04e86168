/*
 * A panel that carries theme checks and the title-strip state a blade button reads. The maximized
 * and desktop-mode setters and resetState store their flags and then refresh, so layout and paint
 * follow each change. attachRootPane takes the panel out of a parent that lies outside the given
 * root pane and then records that root pane. It does not add the panel to the root pane.
 */
package veldaren.plaf;

import java.awt.Container;

import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import feature.font.FontAdapter;
import feature.font.FontType;
import veldaren.attention.AnimationSettings;

/**
 * Theme checks, and the themed blade panel that a blade button takes as its fade source. A blade
 * panel is a window's title strip: on its own window's root pane, or in a desktop frame (desktop mode).
 */
public class ThemeUtils extends JPanel {
    /**
     * Starts true. setThemed only stores the flag and does not refresh.
     */
    private boolean m_themed = true;
    private boolean m_maximized;
    private boolean m_desktopMode;
    private JRootPane m_rootPane;
    /**
     * Starts with the global blade font adapter. setFontAdapter replaces it without a refresh.
     */
    private FontAdapter m_fontAdapter = FontType.GLOBAL.bladeFontAdapter();
    /**
     * One settings object per panel. It is created with the panel and never replaced.
     */
    private final AnimationSettings m_animationSettings = new AnimationSettings();

    public static boolean isDarkTheme(Object theme) {
        // Matches on the lowercased string form of any object, so a theme name that contains the
        // DARK marker anywhere counts as dark. Null is never dark.
        return theme != null && String.valueOf(theme).toLowerCase().contains(PaletteManager.DARK);
    }

    public boolean isThemed() {
        return m_themed;
    }

    public void setThemed(boolean themed) {
        m_themed = themed;
    }

    public void refresh() {
        // Revalidates before repainting, so the repaint uses the new layout.
        revalidate();
        repaint();
    }

    public FontAdapter getFontAdapter() {
        return m_fontAdapter;
    }

    public void setFontAdapter(FontAdapter fontAdapter) {
        m_fontAdapter = fontAdapter;
    }

    public AnimationSettings getAnimationSettings() {
        return m_animationSettings;
    }

    public boolean isMaximized() {
        return m_maximized;
    }

    public void setMaximized(boolean maximized) {
        m_maximized = maximized;
        refresh();
    }

    public boolean isDesktopMode() {
        return m_desktopMode;
    }

    public void setDesktopMode(boolean desktopMode) {
        m_desktopMode = desktopMode;
        refresh();
    }

    public JRootPane getAttachedRootPane() {
        return m_rootPane;
    }

    /** Takes the panel out of the desktop frame that showed it and gives it back to its window's root pane. */
    public void attachRootPane(JRootPane rootPane) {
        Container parent = getParent();
        // A parent already inside the target root pane keeps the panel. Any other parent gives it
        // up, and that parent is laid out and repainted without it.
        if (parent != null && !SwingUtilities.isDescendingFrom(parent, rootPane)) {
            parent.remove(this);
            parent.revalidate();
            parent.repaint();
        }
        m_rootPane = rootPane;
    }

    public void resetState() {
        // Clears both flags and refreshes once, instead of once per setter.
        m_maximized = false;
        m_desktopMode = false;
        refresh();
    }
}
