/*
 * Binds one component to a FontAdjStyle. Each apply call resets the component's font from the
 * given window font, so a 12 pt base with BOLD sets 12 pt bold.
 */
package feature.mutualfundcomparison;

import java.awt.Font;

import javax.swing.JComponent;

/**
 * A component of the comparison window and how its font follows the window's font.
 */
class FontAdjustment {

    private final JComponent m_component;
    private final FontAdjStyle m_style;

    FontAdjustment(JComponent component, FontAdjStyle style) {
        m_component = component;
        m_style = style;
    }

    void apply(Font font) {
        m_component.setFont(m_style.derive(font));
    }
}
