/*
 * Styles a header component for the spread builder panel: it sets the black schema background,
 * takes the panel's font, and sets the table header UI's separator color through a client
 * property.
 */
package feature.spreadbuilder.ui;

import java.awt.Color;

import javax.swing.JComponent;

import veldaren.plaf.JtsLFTableHeaderUI;
import veldaren.wintab.HeaderDecorator;
import veldaren.wintab.WintabColorSchemaStyle;

/** Gives a header over the spread builder the panel's dark schema: its background and gray separators. */
class PanelHeaderDecorator implements HeaderDecorator {
    private final SpreadBuilderPanel m_panel;

    PanelHeaderDecorator(SpreadBuilderPanel panel) {
        m_panel = panel;
    }

    @Override
    public void decorate(JComponent header) {
        header.setBackground(WintabColorSchemaStyle.IBIS_BLACK.background());
        // The font is read on every call, so a header decorated after the panel's font changes
        // gets the new font.
        header.setFont(m_panel.getFont());
        header.putClientProperty(JtsLFTableHeaderUI.SEPARATOR_COLOR_KEY, Color.GRAY);
    }
}
