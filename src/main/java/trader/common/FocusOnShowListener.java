/*
 * Waits for a hierarchy event that reports a change in showing state while the component is
 * showing. It then unregisters itself before asking for focus, so it acts only once; events of
 * other kinds, or the component being hidden, leave it registered.
 */
package trader.common;

import java.awt.Component;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/** Requests the focus for a component once it is showing, then removes itself. */
class FocusOnShowListener implements HierarchyListener
{
    private final Component m_component;

    FocusOnShowListener(Component component)
    {
        m_component = component;
    }

    @Override
    public void hierarchyChanged(HierarchyEvent e)
    {
        if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && m_component.isShowing()) {
            m_component.removeHierarchyListener(this);
            m_component.requestFocus();
        }
    }
}
