/*
 * Gives a hybrid selection field's panel UI its normal and active foreground and background
 * colours. Each getter looks its colour up in ThemeColors on every call, so it returns whatever
 * the theme holds at that moment. When the theme has no colour under a key, a fixed fallback is
 * returned instead. The theme key is kept alongside the colours and can be replaced at any time.
 */
package feature.optionseries.hybridselection;

import java.awt.Color;

import javax.swing.plaf.basic.BasicPanelUI;

import veldaren.plaf.ThemeColors;

/** The look of a hybrid selection field: its normal and active colours under the current theme. */
public class HybridSelectionTheme extends BasicPanelUI {
    private String m_themeKey;

    public HybridSelectionTheme(String themeKey) {
        m_themeKey = themeKey;
    }

    public void setThemeKey(String themeKey) {
        m_themeKey = themeKey;
    }

    public String getThemeKey() {
        return m_themeKey;
    }

    public Color getNormalForeground() {
        return color("HybridSelection.foreground", Color.BLACK);
    }

    public Color getNormalBackground() {
        return color("HybridSelection.background", new Color(0xE8E8E8));
    }

    public Color getActiveForeground() {
        return color("HybridSelection.activeForeground", Color.BLACK);
    }

    public Color getActiveBackground() {
        return color("HybridSelection.activeBackground", new Color(0xD6E4F5));
    }

    private static Color color(String key, Color fallback) {
        Color color = ThemeColors.getColor(key);
        return color != null ? color : fallback;
    }
}
