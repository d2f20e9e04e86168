/*
 * Lists a manager's hotkeys in a popup menu, and each item runs its action through that manager.
 */
package pelbetec;

import java.awt.Component;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import jclient.ApplicationMode;
import jclient.ClientSession;

import trader.common.hotkey.AbstractHotkeyAction;
import trader.common.tag.ColumnTag;

/**
 * Shows the hotkeys of the component's tool (the program's where it has none of its own) in a popup over
 * it; picking one runs it.
 */
public class ShowHotkeyPopup extends HotkeyAction {

    public ShowHotkeyPopup() {
        super(new ColumnTag("SHOW_HOTKEYS", "Show Hotkeys"), ApplicationMode.UNKNOWN);
    }

    @Override
    public void perform(ClientSession session, Component component) throws HotkeyException {
        AbstractHotkeyAction handler = handlerFor(component);
        // The manager of the component's own handler wins, and the session's manager is the
        // fallback.
        HotkeyMgr mgr = handler != null ? handler.hotkeyMgr() : session.getHotkeyManager();
        if (mgr == null || component == null) {
            throw new HotkeyException("No hotkeys here");
        }
        JPopupMenu popup = new JPopupMenu();
        for (Hotkey hotkey : mgr.getHotkeyTable().getHotkeys()) {
            HotkeyAction action = hotkey.getAction();
            // The popup leaves this action out, so it does not offer to reopen itself.
            if (action == this) {
                continue;
            }
            JMenuItem item = new JMenuItem(action + "   " + hotkey.getKeyEvent());
            // Running through the manager keeps the disabled check and the warning on a
            // HotkeyException.
            item.addActionListener(e -> mgr.run(action, component));
            popup.add(item);
        }
        // Shows at the component's top-left corner, not at the pointer.
        popup.show(component, 0, 0);
    }
}
