/*
 * Remembers a container and the listener registered on its "ancestor" property, so destroy can
 * remove that same listener later. Removal goes by property name, so the listener must have been
 * added under that name.
 */
package trader.common;

import java.awt.Container;
import java.beans.PropertyChangeListener;

import twslaunch.trader.common.Disposable;

class AncestorListenerHandle implements Disposable
{
    private final Container m_ancestor;
    private final PropertyChangeListener m_listener;

    AncestorListenerHandle(Container ancestor, PropertyChangeListener listener)
    {
        m_ancestor = ancestor;
        m_listener = listener;
    }

    @Override
    public void destroy()
    {
        m_ancestor.removePropertyChangeListener("ancestor", m_listener);
    }
}
