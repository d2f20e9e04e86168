/*
 * Bundles one tab's state: the owning Workspace, a TabDesktop built at construction from a
 * DesktopLayout of the given type, its own DesktopSettings, and mutable name, highlight, focus and
 * configuration-target fields. The desktop receives this tab in its constructor, so it can reach
 * back to the workspace and settings. The hotkey handler is looked up through the workspace's main
 * window on every call.
 */
package feature.desktop;

import feature.tabs.TabDesktop;

import pelbetec.HotkeyHandlerProvider;

import trader.common.hotkey.HotkeyHandler;

/**
 * One desktop tab of a workspace: its name, its desktop and the desktop's settings.
 */
public class DesktopTab {

    private final Workspace m_workspace;
    private final DesktopSettings m_settings = new DesktopSettings();
    private final TabDesktop m_desktop;
    private String m_tabName;
    private boolean m_highlighted;
    private boolean m_focused;
    private Object m_configurationTarget;

    public DesktopTab(Workspace workspace, String tabName, DesktopType type) {
        m_workspace = workspace;
        m_tabName = tabName;
        // Passes this before construction finishes: the TabDesktop constructor sees the workspace,
        // name and settings already set, but m_desktop still null.
        m_desktop = new TabDesktop(this, new DesktopLayout(type));
    }

    public Workspace getWorkspace() {
        return m_workspace;
    }

    public TabDesktop getDesktop() {
        return m_desktop;
    }

    public DesktopSettings getSettings() {
        return m_settings;
    }

    public String getTabName() {
        return m_tabName;
    }

    public void setTabName(String tabName) {
        m_tabName = tabName;
    }

    public boolean isHighlighted() {
        return m_highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        m_highlighted = highlighted;
    }

    public boolean isFocused() {
        return m_focused;
    }

    public void setFocusState(boolean focused) {
        m_focused = focused;
    }

    /**
     * The window configuration that a configure action on a frame of this tab edits.
     */
    public Object getConfigurationTarget() {
        return m_configurationTarget;
    }

    public void setConfigurationTarget(Object target) {
        m_configurationTarget = target;
    }

    /**
     * Returns the same Workspace as getWorkspace.
     */
    public Workspace getTabSelector() {
        return m_workspace;
    }

    public HotkeyHandler getHotkeyHandler() {
        // Re-read on every call and not cached; the result is null when the main window does not
        // implement HotkeyHandlerProvider.
        Object window = m_workspace.getMainWindow();
        return window instanceof HotkeyHandlerProvider ? ((HotkeyHandlerProvider) window).getHotkeyHandler() : null;
    }
}
