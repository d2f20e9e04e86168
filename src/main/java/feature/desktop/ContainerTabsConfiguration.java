/*
 * Holds a container's desktops as one selected desktop plus an ordered list of the other tabs.
 * addDesktop with select pushes the previous selection into the list. getDesktop searches the
 * selected desktop before the list, and removeDesktop touches only the list.
 */
package feature.desktop;

import mivalia.DontObfuscate;

/**
 * The desktops (tabs) of a container window: the selected one, held apart, and the others in
 * their order.
 */
public class ContainerTabsConfiguration extends belvalio.ExtendedConfiguration implements DontObfuscate {

    private DesktopConfiguration m_selectedDesktop;
    /**
     * Created on the first addDesktop call; while it is null, the container has never had a tab
     * added.
     */
    private ListOfDesktopConfigurations m_desktops;

    public DesktopConfiguration getSelectedDesktop() {
        return m_selectedDesktop;
    }

    public void setSelectedDesktop(DesktopConfiguration desktop) {
        m_selectedDesktop = desktop;
    }

    public DesktopConfiguration[] getDesktops() {
        // Always returns a new array, empty when the list was never created, so callers can
        // iterate without null checks and cannot change the list through it.
        return m_desktops == null ? new DesktopConfiguration[0] : m_desktops.toArray(new DesktopConfiguration[m_desktops.size()]);
    }

    /**
     * A selected new desktop takes the place of the selected one, which goes to the tabs.
     */
    public void addDesktop(DesktopConfiguration desktop, boolean select) {
        if (m_desktops == null) {
            m_desktops = new ListOfDesktopConfigurations();
        }
        if (select) {
            if (m_selectedDesktop != null) {
                // Example: with A selected, addDesktop(B, true) leaves B selected and appends A to
                // the list.
                m_desktops.add(m_selectedDesktop);
            }
            m_selectedDesktop = desktop;
        } else {
            m_desktops.add(desktop);
        }
    }

    public boolean removeDesktop(DesktopConfiguration desktop) {
        // Only the list is searched, so passing the selected desktop returns false and leaves it
        // selected.
        return m_desktops != null && m_desktops.remove(desktop);
    }

    /**
     * The selected desktop if it is of that type, else the first tab of it.
     */
    public DesktopConfiguration getDesktop(DesktopType type) {
        if (m_selectedDesktop != null && m_selectedDesktop.getType() == type) {
            return m_selectedDesktop;
        }
        // Scans in list order, so the earliest tab of the type wins; gives null when nothing
        // matches.
        for (DesktopConfiguration desktop : getDesktops()) {
            if (desktop.getType() == type) {
                return desktop;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "ContainerTabsConfiguration: m_selectedDesktop [" + m_selectedDesktop + "] m_desktops [" + m_desktops + "]";
    }
}
