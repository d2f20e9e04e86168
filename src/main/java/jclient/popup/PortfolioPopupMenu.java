/*
 * Builds one menu item for each hotkey in the manager's table, and each item runs its action on
 * the current target component. build rebuilds the items from scratch, while update only resets
 * their enabled states, so hotkeys added later appear only after another build. create builds
 * right away, and a menu with no manager stays empty.
 */
package jclient.popup;

import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JMenuItem;

import pelbetec.Hotkey;
import pelbetec.HotkeyAction;
import pelbetec.HotkeyMgr;
import pelbetec.selection.Context;
import pelbetec.selection.SelectionSource;

import trader.common.action.ActionPopupMenu;
import trader.common.hotkey.AbstractHotkeyAction;

/** The pop-up menu of a table's rows: an item for each action of the table's hotkeys, run on the table. */
public class PortfolioPopupMenu extends ActionPopupMenu {
    private final HotkeyMgr m_hotkeys;
    /**
     * This field is not final: attach can swap the target after build, and the item listeners read
     * it at press time, so they follow the new target.
     */
    private Component m_table;
    private final Map<JMenuItem, HotkeyAction> m_items = new LinkedHashMap<>();

    protected PortfolioPopupMenu(Component table, HotkeyMgr hotkeys) {
        super(SelectionSource.DEFAULT);
        m_table = table;
        m_hotkeys = hotkeys;
    }

    public static PortfolioPopupMenu create(Component table, AbstractHotkeyAction handler, Context context) {
        PortfolioPopupMenu menu = new PortfolioPopupMenu(table, handler.hotkeyMgr());
        menu.build();
        return menu;
    }

    /** The table that the actions run on. */
    public void attach(Component table) {
        m_table = table;
    }

    public void build() {
        menu().removeAll();
        m_items.clear();
        // The check comes after clearing, so a menu without a manager is left empty and keeps no
        // old items.
        if (m_hotkeys == null) {
            return;
        }
        for (Hotkey hotkey : m_hotkeys.getHotkeyTable().getHotkeys()) {
            HotkeyAction action = hotkey.getAction();
            JMenuItem item = new JMenuItem(action.getName());
            item.setEnabled(!action.isDisabled());
            item.addActionListener(e -> m_hotkeys.run(action, m_table));
            m_items.put(item, action);
            addItem(item);
        }
    }

    /** The items take their actions' enabled state again, before the menu shows. */
    public void update() {
        for (Map.Entry<JMenuItem, HotkeyAction> e : m_items.entrySet()) {
            e.getKey().setEnabled(!e.getValue().isDisabled());
        }
    }
}
