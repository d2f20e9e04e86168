/*
 * Each action becomes one menu item, in list order. show records a synthetic click at the popup's
 * position and refreshes each item's enabled state before displaying. An item's listener then
 * passes that stored click to its action.
 */
package veldaren;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import trader.action.ClickAction;

/**
 * Popup of a tab pane's click actions; the chosen action runs with the click that opened the
 * popup.
 */
class ActionPopupMenu extends JPopupMenu {
    private final List<ClickAction> m_actions;
    private MouseEvent m_click;

    ActionPopupMenu(List<ClickAction> actions) {
        m_actions = actions;
        for (ClickAction action : actions) {
            JMenuItem item = new JMenuItem(action.getLabel());
            // m_click is read when the item fires, not when the listener is made, so the action
            // gets the click of the latest show.
            item.addActionListener(e -> action.perform(m_click));
            add(item);
        }
    }

    @Override
    public void show(Component invoker, int x, int y) {
        // A single MOUSE_CLICKED event with no modifiers, at the invoker-relative point where the
        // popup opens.
        m_click = new MouseEvent(invoker, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, 1, false);
        for (int i = 0; i < m_actions.size(); i++) {
            // Component i matches action i because the constructor added exactly one item per
            // action, in order.
            getComponent(i).setEnabled(m_actions.get(i).isEnabled());
        }
        super.show(invoker, x, y);
    }
}
