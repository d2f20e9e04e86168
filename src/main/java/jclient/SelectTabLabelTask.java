/*
 * Runnable that finds a tab by its exact title and selects it.
 */
package jclient;

import javax.swing.JTabbedPane;

/** Selects the tab with the label, if the pane has one. */
final class SelectTabLabelTask implements Runnable {
    final QAHelper helper;
    private final JTabbedPane m_tabbedPane;
    private final String m_label;

    SelectTabLabelTask(QAHelper helper, JTabbedPane tabbedPane, String label) {
        this.helper = helper;
        m_tabbedPane = tabbedPane;
        m_label = label;
    }

    @Override
    public void run() {
        int index = m_tabbedPane.indexOfTab(m_label);
        // indexOfTab gives -1 when no tab has the title; skipping then matters because
        // setSelectedIndex(-1) would clear the current selection.
        if (index >= 0) {
            m_tabbedPane.setSelectedIndex(index);
        }
    }
}
