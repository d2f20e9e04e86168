/*
 * Runnable that resizes a description panel's window through DescriptionPanel.doResizeWindow when
 * run.
 */
package jclient;

import javax.swing.SwingUtilities;

/** Fits the window of a description panel to what the panel now shows. */
class RelayoutTask implements Runnable {
    private final DescriptionPanel m_panel;

    RelayoutTask(DescriptionPanel panel) {
        m_panel = panel;
    }

    @Override
    public void run() {
        // A panel that is not in a window has nothing to resize, so the call is skipped.
        if (SwingUtilities.getWindowAncestor(m_panel) != null) {
            DescriptionPanel.doResizeWindow(m_panel);
        }
    }
}
