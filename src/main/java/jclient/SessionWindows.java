/*
 * Wraps windows in WindowView objects, which find a window's first table by a depth-first walk of
 * its component tree. Lookup by id scans all the program's windows for a displayable one with that
 * name. No match gives a view with a null window rather than null, so callers can call table()
 * without a check.
 */
package jclient;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import jtable.basic.BasicTable;

/** The program's open windows as the session's tools reach them: by window or by id (its name). */
public class SessionWindows {
    /** An open window and the table it shows. */
    public static class WindowView {
        private final Window m_window;

        WindowView(Window window) {
            m_window = window;
        }

        public Window window() {
            return m_window;
        }

        /** The first table in the window; null when it shows none. */
        public BasicTable<?> table() {
            // The walk runs again at each call, so a table added later is found.
            return m_window == null ? null : findTable(m_window);
        }

        /**
         * Depth-first, children in the order getComponents returns; the first BasicTable met wins,
         * and its own children are not searched.
         */
        private static BasicTable<?> findTable(Component component) {
            if (component instanceof BasicTable) {
                return (BasicTable<?>) component;
            }
            if (component instanceof Container) {
                for (Component child : ((Container) component).getComponents()) {
                    BasicTable<?> table = findTable(child);
                    if (table != null) {
                        return table;
                    }
                }
            }
            return null;
        }
    }

    public WindowView find(Window window) {
        // A new view on every call, with no check that the window is open.
        return new WindowView(window);
    }

    public WindowView byId(String id) {
        for (Window window : Window.getWindows()) {
            // Disposed windows can remain in Window.getWindows but are not displayable, so they
            // are skipped; a null id never matches.
            if (window.isDisplayable() && id != null && id.equals(window.getName())) {
                return new WindowView(window);
            }
        }
        return new WindowView(null);
    }

    /** Brings the window to the front and gives it the focus. */
    public void activate(Window window) {
        if (window != null) {
            window.toFront();
            // requestFocus asks the platform's window manager, which may refuse or delay the focus
            // change.
            window.requestFocus();
        }
    }
}
