/*
 * A titled border whose line style is chosen once, when it is built. The border color is read from
 * the theme at that moment, so a later theme change does not recolor borders already made.
 */
package veldaren.plaf;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Titled border of the settings panels; the alternate style frames the whole panel, the default
 * one draws a line under the title only.
 */
public class TitledPanelBorder extends TitledBorder {
    private final BorderStyle m_style;

    public TitledPanelBorder(String title, BorderStyle style) {
        // ALTERNATE gets a line on all four sides. Any other style, null included, gets a 1-pixel
        // line along the top edge only.
        super(style == BorderStyle.ALTERNATE
                  ? BorderFactory.createLineBorder(ThemeColors.getInstance().borderColor())
                  : BorderFactory.createMatteBorder(1, 0, 0, 0, ThemeColors.getInstance().borderColor()),
              title);
        m_style = style;
        // A null title font falls back to the look and feel's label font.
        if (getTitleFont() == null) {
            setTitleFont(UIManager.getFont("Label.font"));
        }
    }

    public BorderStyle getStyle() {
        return m_style;
    }
}
