/*
 * On any property change it is registered for, recomputes the ancestor's enabled state from all
 * descendants and ignores the event's values. With an empty descendants array the ancestor is
 * always enabled.
 */
package trader.common;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Keeps an ancestor enabled only while all of its descendants are enabled. */
class EnabledAllListener implements PropertyChangeListener
{
    private final Component[] m_descendants;
    private final Component m_ancestor;

    EnabledAllListener(Component[] descendants, Component ancestor)
    {
        m_descendants = descendants;
        m_ancestor = ancestor;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e)
    {
        boolean all = true;
        for (Component descendant : m_descendants) {
            // The non-short-circuit &= checks every descendant, and a single disabled one makes
            // the result false.
            all &= descendant.isEnabled();
        }
        m_ancestor.setEnabled(all);
    }
}
