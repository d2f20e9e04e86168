/*
 * Gives access to the session's main window, which is read from ClientSession on every call. It
 * also offers a shared size helper for fitting windows to the screen. Two lookups find a window by
 * id: one scans every open window by name, the other only tests the main window's name.
 */
package jclient;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

import trader.tab.OpenActionHandler;

import veldaren.ManagedWindow;

/** The session's windows: the main window and how new windows are sized. */
public class WindowManager {
    /** Sizes windows that have no stored size to fit the screen. */
    public static class SizeHelper {
        /** The window's default size, kept inside the usable screen and above its minimum size. */
        public void applyDefaultSize(ManagedWindow window) {
            Dimension size = window.getDefaultWindowSize();
            // With no display, the limit is the default size itself, so only the minimum can
            // change the result.
            Rectangle screen = GraphicsEnvironment.isHeadless() ? new Rectangle(size)
                    : GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            Dimension minimum = window.ignoresMinimumSize() ? new Dimension() : window.getMinimumSize();
            // The minimum wins over the screen. Example: a default of 1600x1000, a usable screen
            // of 1440x870 and a minimum of 800x600 give 1440x870, but a minimum width of 1500
            // gives a width of 1500.
            window.setSize(Math.max(minimum.width, Math.min(size.width, screen.width)),
                    Math.max(minimum.height, Math.min(size.height, screen.height)));
        }

        /** Lays the window's content out again at the window's scaled size. */
        public void scaleContent(ManagedWindow window) {
            // Windows that are not Components are left unchanged.
            if (window instanceof Component) {
                ((Component) window).validate();
            }
        }
    }

    private final SizeHelper m_sizeHelper = new SizeHelper();

    public SizeHelper getSizeHelper() {
        return m_sizeHelper;
    }

    public MainWindow getMainWindow() {
        return ClientSession.getMainWindow();
    }

    /** The open window named by the id, handed to the handler; null when none is open. */
    public Window findWindow(String id, OpenActionHandler handler) {
        // Window.getWindows lists every window the program created, disposed ones too;
        // isDisplayable drops those. The first window with a matching name is handed to the
        // handler and returned. The id must be non-null because equals is called on it.
        for (Window window : Window.getWindows()) {
            if (window.isDisplayable() && id.equals(window.getName())) {
                handler.windowOpened(window, false);
                return window;
            }
        }
        return null;
    }

    /** The window of the program with the id that tables are looked up in: the main window; null for another id. */
    public MainWindow findWindow(String id) {
        MainWindow main = getMainWindow();
        // Objects.equals lets a null id match a main window with a null name; a missing main
        // window gives null.
        return main != null && java.util.Objects.equals(main.getName(), id) ? main : null;
    }
}
