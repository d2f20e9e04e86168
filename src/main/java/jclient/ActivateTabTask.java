/*
 * A Runnable that defers a tab switch through QAHelper until it runs.
 */
package jclient;

import javax.swing.RootPaneContainer;

/** Activates the tab at the index of the frame's tab window. */
final class ActivateTabTask implements Runnable {
    final QAHelper helper;
    private final RootPaneContainer m_frame;
    private final int m_index;

    ActivateTabTask(QAHelper helper, RootPaneContainer frame, int index) {
        this.helper = helper;
        m_frame = frame;
        m_index = index;
    }

    @Override
    public void run() {
        // Looks up the original tab frame when the task runs, not when it is built.
        helper.activateTabImpl(m_index, helper.getOriginalTabFrame(m_frame));
    }
}
