/*
 * Runnable that has the helper turn a string into a tree path, then selects that path and scrolls
 * to it; a null path leaves the tree untouched.
 */
package jclient;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/** Selects the node that the displayed (or tag) path names, if the tree has it, and scrolls it into view. */
final class SelectPathTask implements Runnable {
    final QAHelper helper;
    private final JTree m_tree;
    private final String m_path;
    private final boolean m_isTag;

    SelectPathTask(QAHelper helper, JTree tree, String path, boolean isTag) {
        this.helper = helper;
        m_tree = tree;
        m_path = path;
        m_isTag = isTag;
    }

    @Override
    public void run() {
        // m_isTag tells the helper whether the string is a displayed path or a tag path.
        TreePath treePath = helper.stringToPath(m_tree, m_path, m_isTag);
        if (treePath != null) {
            m_tree.setSelectionPath(treePath);
            // scrollPathToVisible also expands the path's parents, so a node inside collapsed
            // branches is shown.
            m_tree.scrollPathToVisible(treePath);
        }
    }
}
