/*
 * Copies the panel's visibility into its description model from component shown and hidden events,
 * and refreshes the panel when it is shown again.
 */
package jclient;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

/** Tells the description model whether its panel is shown; a panel shown again shows the latest description. */
class DescriptionShownListener extends ComponentAdapter {
    private final DescriptionPanel m_panel;

    DescriptionShownListener(DescriptionPanel panel) {
        m_panel = panel;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        // The model is told first, so the queued update already sees the panel as visible.
        DescriptionPanel.modelOf(m_panel).setPanelVisible(true);
        SwingUtilities.invokeLater(DescriptionPanel.updateTaskOf(m_panel));
    }

    @Override
    public void componentHidden(ComponentEvent e) {
        // Hiding queues no update; the next show brings the panel up to date.
        DescriptionPanel.modelOf(m_panel).setPanelVisible(false);
    }
}
