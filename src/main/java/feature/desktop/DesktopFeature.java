/*
 * Opens a new user tab in the workspace. It starts counting at one past the current tab count and
 * moves up until the container name plus that number is free. It then adds the tab as a standard
 * desktop and selects it.
 */
package feature.desktop;

/**
 * Opens a new user desktop tab in a workspace and shows it.
 */
public class DesktopFeature {

    private final Workspace m_workspace;

    public DesktopFeature(Workspace workspace) {
        m_workspace = workspace;
    }

    public DesktopTab open() {
        // Example: with three tabs and "Container Desktop 4" already taken, the new tab is named
        // "Container Desktop 5".
        int number = m_workspace.getTabs().size() + 1;
        while (m_workspace.findTab(DesktopLayoutUtil.CONTAINER + " " + number) != null) {
            number++;
        }
        String name = DesktopLayoutUtil.CONTAINER + " " + number;
        DesktopTab tab = m_workspace.addTab(name, DesktopType.STANDARD);
        m_workspace.select(tab.getDesktop());
        return tab;
    }
}
