/*
 * Tracks a main window's desktop tabs in creation order, the selected TabDesktop, a count of drags
 * in progress, a closing flag and a name-to-frame registry. Adding a tab creates it, adds its
 * desktop pane as a page when the window is a jclient.MainWindow, and selects it if nothing is
 * selected yet. Selecting records the desktop, switches the window's page and shows only the
 * chosen pane. All state lives in plain fields without synchronization except the registry's
 * concurrent map.
 */
package feature.desktop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;

import feature.tabs.TabDesktop;

/**
 * The desktop area of a container window (the main window): its desktop tabs, the one that is
 * shown, and the frames placed on them by title and key.
 */
public class Workspace {

    private final JFrame m_mainWindow;
    private final List<DesktopTab> m_tabs = new ArrayList<DesktopTab>();
    private final FrameRegistry m_frameRegistry = new FrameRegistry();
    /**
     * Null while no tab exists, or after the selected tab is removed with no tab left.
     */
    private TabDesktop m_selected;
    private int m_activeDragCount;
    private boolean m_closing;

    public Workspace(JFrame mainWindow) {
        m_mainWindow = mainWindow;
    }

    public JFrame getMainWindow() {
        return m_mainWindow;
    }

    public JRootPane getRootPane() {
        return m_mainWindow.getRootPane();
    }

    public JLayeredPane getLayeredPane() {
        return m_mainWindow.getLayeredPane();
    }

    public DesktopTab addTab(String name, DesktopType type) {
        DesktopTab tab = new DesktopTab(this, name, type);
        m_tabs.add(tab);
        if (m_mainWindow instanceof jclient.MainWindow) {
            // the main window shows each desktop as one of its pages
            ((jclient.MainWindow) m_mainWindow).addPage(name, tab.getDesktop().getDesktopPane());
        }
        // The first tab added becomes the selection; later tabs leave it unchanged.
        if (m_selected == null) {
            m_selected = tab.getDesktop();
        }
        return tab;
    }

    public void removeTab(DesktopTab tab) {
        m_tabs.remove(tab);
        // The selection changes only when the removed tab's desktop was selected; it then falls
        // back to the first remaining tab, or to null when none remain.
        if (m_selected == tab.getDesktop()) {
            m_selected = m_tabs.isEmpty() ? null : m_tabs.get(0).getDesktop();
        }
    }

    public List<DesktopTab> getTabs() {
        // A read-only view that still reflects later adds and removes.
        return Collections.unmodifiableList(m_tabs);
    }

    public DesktopTab findTab(String name) {
        for (DesktopTab tab : m_tabs) {
            // The first match wins when names repeat; a tab with a null name makes this throw a
            // NullPointerException.
            if (tab.getTabName().equals(name)) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Shows the given desktop; the frames of the other desktops stay where they are, hidden.
     */
    public void select(TabDesktop desktop) {
        m_selected = desktop;
        // The page is switched only when the pane is among the window's pages; indexOfComponent
        // gives -1 otherwise.
        if (m_mainWindow instanceof jclient.MainWindow && ((jclient.MainWindow) m_mainWindow).getPages().indexOfComponent(desktop.getDesktopPane()) >= 0) {
            ((jclient.MainWindow) m_mainWindow).getPages().setSelectedComponent(desktop.getDesktopPane());
        }
        // Every pane but the chosen one is hidden, so a desktop that belongs to no tab leaves all
        // panes hidden.
        for (DesktopTab tab : m_tabs) {
            tab.getDesktop().getDesktopPane().setVisible(tab.getDesktop() == desktop);
        }
    }

    public TabDesktop getSelectedDesktop() {
        return m_selected;
    }

    public int getActiveDragCount() {
        return m_activeDragCount;
    }

    public void dragStarted() {
        m_activeDragCount++;
    }

    public void dragEnded() {
        // Clamped at zero, so an unmatched dragEnded cannot make the count negative: 0 stays 0,
        // while 2 becomes 1.
        m_activeDragCount = Math.max(0, m_activeDragCount - 1);
    }

    public boolean isClosing() {
        return m_closing;
    }

    public void setClosing(boolean closing) {
        m_closing = closing;
    }

    public FrameRegistry getFrameRegistry() {
        return m_frameRegistry;
    }

    /**
     * The frames of this workspace under their titles and keys.
     */
    public static class FrameRegistry {

        /**
         * ConcurrentHashMap refuses null keys and values; register skips a null name, but a null
         * frame would throw.
         */
        private final Map<String, DesktopFrame> m_frames = new ConcurrentHashMap<String, DesktopFrame>();

        public void register(String name, DesktopFrame frame) {
            if (name != null) {
                // Registering a name again replaces the frame stored under it.
                m_frames.put(name, frame);
            }
        }

        public DesktopFrame unregister(String name) {
            return name == null ? null : m_frames.remove(name);
        }

        public DesktopFrame find(String name) {
            return name == null ? null : m_frames.get(name);
        }
    }
}
