/*
 * Carries a tab's name and link group, both fixed at construction, to each factory that makes a
 * window content for that tab.
 */
package feature.tabs;

import belvalio.WindowGroup;

/**
 * Where the contents of a tab description are made for: the tab's name and its link group.
 */
public class TabContext {

    private final String m_tabName;
    private final WindowGroup m_group;

    public TabContext(String tabName, WindowGroup group) {
        m_tabName = tabName;
        m_group = group;
    }

    public String getTabName() {
        return m_tabName;
    }

    public WindowGroup getGroup() {
        return m_group;
    }
}
