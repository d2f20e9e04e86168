/*
 * Passes a model change, which may arrive on any thread, to the panel's update task on the event
 * thread.
 */
package jclient;

import javax.swing.SwingUtilities;

/** Shows the description again on the event thread when its model changes. */
class DescriptionListener implements Runnable {
    private final DescriptionPanel m_panel;

    DescriptionListener(DescriptionPanel panel) {
        m_panel = panel;
    }

    @Override
    public void run() {
        // invokeLater queues the update instead of running it here, so Swing is touched only on
        // the event thread.
        SwingUtilities.invokeLater(DescriptionPanel.updateTaskOf(m_panel));
    }
}
