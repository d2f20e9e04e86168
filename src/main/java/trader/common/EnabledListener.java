/*
 * Copies the source's current enabled state to every target on each event. It reads the state from
 * the source rather than from the event, so an event for any property still brings the targets
 * into line.
 */
package trader.common;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Forwards the enabled state of one component to others. */
class EnabledListener implements PropertyChangeListener
{
    private final Component[] m_targets;
    private final Component m_source;

    EnabledListener(Component[] targets, Component source)
    {
        m_targets = targets;
        m_source = source;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e)
    {
        for (Component target : m_targets) {
            target.setEnabled(m_source.isEnabled());
        }
    }
}
