/*
 * Runnable that selects one tree row by index and scrolls it into view. Rows count only the nodes
 * now shown, so an index names a different node once branches expand or collapse.
 */
package jclient;

import javax.swing.JTree;

/** Selects the tree's row and scrolls it into view. */
final class SelectRowTask implements Runnable {
    final QAHelper helper;
    private final JTree m_tree;
    private final int m_row;

    SelectRowTask(QAHelper helper, JTree tree, int row) {
        this.helper = helper;
        m_tree = tree;
        m_row = row;
    }

    @Override
    public void run() {
        m_tree.setSelectionRow(m_row);
        m_tree.scrollRowToVisible(m_row);
    }
}
