/*
 * Reacts only to events from where it is registered, so it has to be added as a ComponentListener
 * to the ancestor.
 */
package trader.common;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Shows a descendant while its ancestor is shown and hides it while the ancestor is hidden. */
class VisibilityListener extends ComponentAdapter
{
    private final Component m_descendant;
    private final Component m_ancestor;

    VisibilityListener(Component descendant, Component ancestor)
    {
        m_descendant = descendant;
        m_ancestor = ancestor;
        // Copies the ancestor's state at once, so the descendant matches before any event arrives.
        m_descendant.setVisible(ancestor.isVisible());
    }

    @Override
    public void componentShown(ComponentEvent e)
    {
        // Reads the ancestor's flag instead of relying on which event arrived.
        m_descendant.setVisible(m_ancestor.isVisible());
    }

    @Override
    public void componentHidden(ComponentEvent e)
    {
        m_descendant.setVisible(m_ancestor.isVisible());
    }
}
