/*
 * Flips the model's fundamentals flag when the menu item fires, then queues a panel update that
 * lays the panes out again.
 */
package jclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import feature.description.DescriptionModel;

/** The description menu's item: shows or hides the fundamentals. */
class ItemActionListener implements ActionListener {
    private final DescriptionPanel m_panel;

    ItemActionListener(DescriptionPanel panel) {
        m_panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DescriptionModel model = DescriptionPanel.modelOf(m_panel);
        model.setFundamentalsEnabled(!model.isFundamentalsEnabled());
        // The layout is marked pending before the update is queued, so the queued update finds it
        // pending.
        m_panel.setLayoutPending(true);
        SwingUtilities.invokeLater(DescriptionPanel.updateTaskOf(m_panel));
    }
}
