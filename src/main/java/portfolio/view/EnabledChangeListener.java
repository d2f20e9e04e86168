/*
 * Mirrors the enabled state of a layout-customize action onto a toolbar owner through
 * ToolbarOwner.setActionEnabled whenever the action's enabled property changes.
 */
package portfolio.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import trader.action.LayoutCustomizeAction;

//**********************************************
// EnabledChangeListener
//**********************************************
class EnabledChangeListener implements PropertyChangeListener {
    final LayoutCustomizeAction action;
    final ToolbarOwner owner;

    EnabledChangeListener(ToolbarOwner owner, LayoutCustomizeAction action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        // Null events and other property names are ignored, and the new state is read from the
        // action itself rather than from the event's value.
        if (e != null && "enabled".equals(e.getPropertyName())) {
            ToolbarOwner.setActionEnabled(owner, action.isEnabled());
        }
    }
}
