/*
 * Registers one watcher object in every role it implements: as a component listener, and as a
 * listener of the "enabled" property only. An object implementing both gets both registrations;
 * one implementing neither is ignored without error.
 */
package trader.common;

import java.awt.Component;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeListener;

/** Attaches a watcher to a component: a component listener, or a listener of its enabled state. */
final class ComponentWatcher
{
    private ComponentWatcher()
    {
    }

    static void register(Component component, Object watcher)
    {
        if (watcher instanceof ComponentListener) {
            component.addComponentListener((ComponentListener) watcher);
        }
        if (watcher instanceof PropertyChangeListener) {
            component.addPropertyChangeListener("enabled", (PropertyChangeListener) watcher);
        }
    }
}
