/*
 * A Runnable that revalidates the renderer and then repaints only the tree row of one preset link,
 * building the row's path from the link's parent chain.
 */
package belvalio;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Redraws the row of a preset link whose cell changed.
 */
class LinkCellUpdate implements Runnable
{
    private final LinkCellRenderer m_renderer;
    private final JTree m_tree;
    private final OrderDefaultLink m_link;

    LinkCellUpdate(LinkCellRenderer renderer, JTree tree, OrderDefaultLink link)
    {
        m_renderer = renderer;
        m_tree = tree;
        m_link = link;
    }

    @Override
    public void run()
    {
        m_renderer.revalidate();
        java.util.List<Object> path = new java.util.ArrayList<Object>();
        // Inserting each parent at index 0 builds the path root first, as TreePath expects: root,
        // then stock link, then custom link.
        for (OrderDefaultLink link = m_link; link != null; link = link.getParentLink())
        {
            path.add(0, link);
        }
        java.awt.Rectangle bounds = m_tree.getPathBounds(new TreePath(path.toArray()));
        // getPathBounds gives null when the row is not showing, such as under a collapsed parent,
        // so the whole tree is repainted instead.
        if (bounds != null)
        {
            m_tree.repaint(bounds);
        }
        else
        {
            m_tree.repaint();
        }
    }
}
