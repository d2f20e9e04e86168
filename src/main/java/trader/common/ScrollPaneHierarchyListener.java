/*
 * Acts only on hierarchy events whose SHOWING_CHANGED bit is set while the pane is showing, so
 * hiding and other hierarchy changes cause no relayout.
 */
package trader.common;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JScrollPane;

/** Lays a scroll pane out again when it is shown, so its view gets the right size. */
class ScrollPaneHierarchyListener implements HierarchyListener
{
    private final JScrollPane m_pane;

    ScrollPaneHierarchyListener(JScrollPane pane)
    {
        m_pane = pane;
    }

    @Override
    public void hierarchyChanged(HierarchyEvent e)
    {
        if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && m_pane.isShowing()) {
            m_pane.revalidate();
        }
    }
}
