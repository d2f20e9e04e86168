/*
 * Runnable that selects a fixed tab index when run; JTabbedPane throws IndexOutOfBoundsException
 * for an index outside -1 to tabCount - 1.
 */
package jclient;

import javax.swing.JTabbedPane;

/** Selects the tab at the index. */
final class SelectIndexTask implements Runnable {
    final QAHelper helper;
    private final JTabbedPane m_tabbedPane;
    private final int m_index;

    SelectIndexTask(QAHelper helper, JTabbedPane tabbedPane, int index) {
        this.helper = helper;
        m_tabbedPane = tabbedPane;
        m_index = index;
    }

    @Override
    public void run() {
        m_tabbedPane.setSelectedIndex(m_index);
    }
}
