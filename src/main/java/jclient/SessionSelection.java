/*
 * Gives tools the session's current focus: registries for toolbars and pop-up windows, the
 * selected row and contract of the main table, and the active window and page. A static focus
 * listener, installed when the class loads, remembers the last window that is not the console, so
 * console actions apply to the window the user left. All the selection getters lead to selectedRow
 * and selectedMarketData, which read the main table at each call.
 */
package jclient;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import feature.selector.SelectionTracker;

import jtoolbar.ToolbarContents;

/** The toolbars and pop-up windows that the session's windows have open, each until its owner goes. */
public class SessionSelection {
    /** Items registered by their owners; an owner's tracker removes them when it is destroyed. */
    public static class Registry {
        /**
         * A concurrent set, because registrations and the trackers' removals may come from
         * different threads; registering the same item twice keeps one entry.
         */
        private final Set<Object> m_items = ConcurrentHashMap.newKeySet();
        /**
         * One contents object per registry, created with it and shared by every caller of
         * contents().
         */
        private final ToolbarContents m_contents = new ToolbarContents();

        public void register(Object item, SelectionTracker tracker) {
            m_items.add(item);
            // The cast makes the lambda a Runnable for tracker.add; each register call adds
            // another removal action, and whichever runs first drops the item.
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
        // Read at every call and not cached, so it always follows the main table's current
        // selection.
        return ClientSession.getInstance().mainTable().selectedRow();
    }

    /** The contract of the selected row, or null. */
    public MarketData selectedMarketData() {
        BaseRow row = selectedRow();
        // A null row gives null, not MarketData.EMPTY.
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

    /** The page of the active window's table that has (or last had) the focus, else of its first table; null if none. */
    public Page currentPage() {
        java.awt.Window window = activeWindow();
        // getMostRecentFocusOwner names the component that last had the focus in that window, even
        // while the window itself is not focused.
        java.awt.Component focus = window == null ? null : window.getMostRecentFocusOwner();
        // The focus may be on a table or on something inside one, such as a cell editor;
        // getAncestorOfClass walks up to the nearest CustomTable.
        java.awt.Component table = focus instanceof CustomTable ? focus
                : focus == null ? null : javax.swing.SwingUtilities.getAncestorOfClass(CustomTable.class, focus);
        // The window's first BasicTable, used when the focus is not in a table; only a CustomTable
        // yields a page.
        Object first = window == null ? null : ClientSession.getInstance().windows().find(window).table();
        return table != null ? ((CustomTable) table).page() : first instanceof CustomTable ? ((CustomTable) first).page() : null;
    }

    /** The contracts of the workspace: all that the session holds. */
    public MarketData[] contracts() {
        // A new array at each call, so changing it leaves the session's contracts unchanged.
        return ClientSession.getInstance().contracts().toArray(new MarketData[0]);
    }

    /** The last program window other than the simulation console that was active. */
    private static volatile java.awt.Window s_lastWindow;

    static {
        // Runs once when the class loads; it fires on every change of the active window, and a
        // change to null is ignored so the remembered window stays.
        java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("activeWindow", e -> {
            if (e.getNewValue() != null && !isConsole((java.awt.Window) e.getNewValue())) {
                // Written on the event thread and read from any thread; volatile makes the latest
                // window visible to readers.
                s_lastWindow = (java.awt.Window) e.getNewValue();
            }
        });
    }

    private static boolean isConsole(java.awt.Window window) {
        // Both the console's frame and its dialog count as the console.
        return window instanceof pelbetec.privatehk.SimulationFrame || window instanceof pelbetec.privatehk.SimulationDialog;
    }

    /** The program's active window, or while the simulation console is, the window active before it; null when another program has the focus. */
    public java.awt.Window activeWindow() {
        java.awt.Window active = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        java.awt.Window last = s_lastWindow;
        // Example: the user goes from an order window to the console; active is then the console,
        // so the order window is returned if it is still displayable, else null. Any other active
        // window, or null, is returned as it is.
        return active != null && isConsole(active) ? (last != null && last.isDisplayable() ? last : null) : active;
    }

    /** The id (name) of the active window; null when there is none. */
    public String windowId() {
        java.awt.Window window = activeWindow();
        // This is the component name set on the window, so it can be null even while a window is
        // active.
        return window == null ? null : window.getName();
    }
}
