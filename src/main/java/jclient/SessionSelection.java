package jclient;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import feature.selector.SelectionTracker;

import jtoolbar.ToolbarContents;

/** The toolbars and pop-up windows that the session's windows have open, each until its owner goes. */
public class SessionSelection {
    /** Items registered by their owners; an owner's tracker removes them when it is destroyed. */
    public static class Registry {
        private final Set<Object> m_items = ConcurrentHashMap.newKeySet();
        private final ToolbarContents m_contents = new ToolbarContents();

        public void register(Object item, SelectionTracker tracker) {
            m_items.add(item);
            tracker.add((Runnable) () -> m_items.remove(item));
        }

        /** The actions that the registered toolbars show. */
        public ToolbarContents contents() {
            return m_contents;
        }
    }

    private final Registry m_toolbars = new Registry();
    private final Registry m_windows = new Registry();

    public Registry toolbars() {
        return m_toolbars;
    }

    public Registry windows() {
        return m_windows;
    }

    /** The row selected in the main window's table, or null. */
    public BaseRow selectedRow() {
        return ClientSession.getInstance().mainTable().selectedRow();
    }

    /** The contract of the selected row, or null. */
    public MarketData selectedMarketData() {
        BaseRow row = selectedRow();
        return row == null ? null : row.getMarketData();
    }

    public MarketData selectedRecord() {
        return selectedMarketData();
    }

    public BaseRow getSelectedRow() {
        return selectedRow();
    }

    public MarketData getSelectedMarketData() {
        return selectedMarketData();
    }

    public MarketData getSelectedContract() {
        return selectedMarketData();
    }

    public MarketData selectedContract() {
        return selectedMarketData();
    }

    public MarketData selected() {
        return selectedMarketData();
    }

    /** The page of the table that has the focus, or null. */
    public Page currentPage() {
        java.awt.Component focus = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        java.awt.Component table = focus instanceof CustomTable ? focus
                : focus == null ? null : javax.swing.SwingUtilities.getAncestorOfClass(CustomTable.class, focus);
        return table == null ? null : ((CustomTable) table).page();
    }

    /** The contracts of the workspace: all that the session holds. */
    public MarketData[] contracts() {
        return ClientSession.getInstance().contracts().toArray(new MarketData[0]);
    }

    /** The program's active window; null when another program has the focus. */
    public java.awt.Window activeWindow() {
        return java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    }

    /** The id (name) of the active window; null when there is none. */
    public String windowId() {
        java.awt.Window window = activeWindow();
        return window == null ? null : window.getName();
    }
}
