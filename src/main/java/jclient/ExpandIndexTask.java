/*
 * A Runnable that expands one tree row, chosen by its index among the rows shown at the moment it
 * runs.
 */
package jclient;

import javax.swing.JTree;

/** Expands the tree's row. */
final class ExpandIndexTask implements Runnable {
    final QAHelper helper;
    private final JTree m_tree;
    private final int m_row;

    ExpandIndexTask(QAHelper helper, JTree tree, int row) {
        this.helper = helper;
        m_tree = tree;
        m_row = row;
    }

    @Override
    public void run() {
        // JTree does nothing for a row below zero or past the last row shown.
        m_tree.expandRow(m_row);
    }
}
