/*
 * Copies the panel schema's background and foreground onto any component. It reads them on each
 * call, so DEFAULT follows the current theme colors.
 */
package veldaren.wintab;

import javax.swing.JComponent;

/**
 * Gives the components of a window tab's panel the colors of the panel's schema.
 */
public class WintabStyleAdapter {
    private final WintabPanel m_panel;

    public WintabStyleAdapter(WintabPanel panel) {
        m_panel = panel;
    }

    public WintabPanel getPanel() {
        return m_panel;
    }

    public void applyTo(JComponent component) {
        component.setBackground(m_panel.getColorSchema().background());
        component.setForeground(m_panel.getColorSchema().foreground());
    }
}
