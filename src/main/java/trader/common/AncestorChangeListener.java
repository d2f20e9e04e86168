/*
 * Adapts a property change event to an ancestor callback by casting the event's old and new values
 * to components. A null value passes through as null; a value that is not a component throws
 * ClassCastException.
 */
package trader.common;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class AncestorChangeListener implements PropertyChangeListener
{
    private final AncestorCallback m_callback;

    AncestorChangeListener(AncestorCallback callback)
    {
        m_callback = callback;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e)
    {
        m_callback.ancestorChanged((Component) e.getOldValue(), (Component) e.getNewValue());
    }
}
