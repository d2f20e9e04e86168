package veldaren.plaf;

import javax.swing.JPanel;

/**
 * Theme checks, and the themed blade panel that a blade button takes as its fade source.
 */
public class ThemeUtils extends JPanel {
    private boolean m_themed = true;

    public static boolean isDarkTheme(Object theme) {
        return theme != null && String.valueOf(theme).toLowerCase().contains(PaletteManager.DARK);
    }

    public boolean isThemed() {
        return m_themed;
    }

    public void setThemed(boolean themed) {
        m_themed = themed;
    }

    public void refresh() {
        revalidate();
        repaint();
    }
}
