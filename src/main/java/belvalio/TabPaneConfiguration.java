/*
 * Stores the selected tab by index and by title, plus a transient list of registered panes that is
 * kept out of saved state.
 */
package belvalio;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved state of a named tab pane of a window: the selected tab.
 */
public class TabPaneConfiguration extends ExtendedConfiguration {

    /**
     * getSelectedIndex and setSelectedIndex are aliases that read and write this same field.
     */
    private int m_selectedTabIndex;
    /**
     * Null until set.
     */
    private String m_selectedTitle;

    /**
     * Transient, so it may be null after being read back. register recreates it, while unregister
     * and isRegistered treat null as an empty list.
     */
    private transient List<Object> m_panes = new ArrayList<Object>();

    public int getSelectedTabIndex() {
        return m_selectedTabIndex;
    }

    public void setSelectedTabIndex(int selectedTabIndex) {
        m_selectedTabIndex = selectedTabIndex;
    }

    public int getSelectedIndex() {
        return getSelectedTabIndex();
    }

    public void setSelectedIndex(int selectedIndex) {
        setSelectedTabIndex(selectedIndex);
    }

    public String getSelectedTitle() {
        return m_selectedTitle;
    }

    public void setSelectedTitle(String selectedTitle) {
        m_selectedTitle = selectedTitle;
    }

    public synchronized void register(Object pane) {
        if (m_panes == null) {
            m_panes = new ArrayList<Object>();
        }
        // Duplicates are ignored, so one unregister removes a pane however often it was
        // registered.
        if (!m_panes.contains(pane)) {
            m_panes.add(pane);
        }
    }

    public synchronized void unregister(Object pane) {
        if (m_panes != null) {
            m_panes.remove(pane);
        }
    }

    public synchronized boolean isRegistered(Object pane) {
        return m_panes != null && m_panes.contains(pane);
    }

    @Override
    public String toString() {
        return "TabPaneConfiguration: m_selectedTabIndex [" + m_selectedTabIndex + "] m_selectedTitle [" + m_selectedTitle + "]";
    }
}
