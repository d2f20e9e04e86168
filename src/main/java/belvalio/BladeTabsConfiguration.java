/*
 * Stores the state of a blade tab strip: its contents, the active row range, the selected tab and
 * the tab type. BladeContentPostProcessor inserts restored contents into this list and reads the
 * selected index when it rebuilds a window. copyConfiguration and refreshContents act on the whole
 * stored state.
 */
package belvalio;

import veldaren.plaf.blade.BladeTabsState;

import mivalia.DontObfuscate;

public class BladeTabsConfiguration extends ExtendedConfiguration implements DontObfuscate, BladeTabsState {

    private ListOfContents m_tabContents;
    private int m_activeRowIndexFrom;
    private int m_activeRowIndexTo;
    private int m_selectedTabIndex;
    private BladeTabsType m_type;

    public ListOfContents getTabContents() {
        return m_tabContents;
    }

    @Override
    public int getActiveRowIndexFrom() {
        return m_activeRowIndexFrom;
    }

    @Override
    public int getActiveRowIndexTo() {
        return m_activeRowIndexTo;
    }

    @Override
    public int getSelectedTabIndex() {
        return m_selectedTabIndex;
    }

    public BladeTabsType getType() {
        return m_type;
    }

    public void setTabContents(ListOfContents tabContents) {
        m_tabContents = tabContents;
    }

    public void setActiveRowIndexFrom(int activeRowIndexFrom) {
        m_activeRowIndexFrom = activeRowIndexFrom;
    }

    public void setActiveRowIndexTo(int activeRowIndexTo) {
        m_activeRowIndexTo = activeRowIndexTo;
    }

    public void setSelectedTabIndex(int selectedTabIndex) {
        m_selectedTabIndex = selectedTabIndex;
    }

    public void setType(BladeTabsType type) {
        m_type = type;
    }

    /**
     * Leaves the type and the contents list null; copyConfiguration uses this constructor to
     * create the target of its copy.
     */
    public BladeTabsConfiguration() {}

    public BladeTabsConfiguration(BladeTabsType type) {
        m_type = type;
    }

    public boolean isKnownType() {
        int flags[] = AbstractContent.flags();
        BladeTabsType type = getType();
        // When flags are returned, a null type yields false, the same result as UNKNOWN.
        if (flags != null) {
            if (type == null)
                return false;
            type = getType();
        }
        if (type != BladeTabsType.UNKNOWN)
            return true;
        return false;
    }

    public BladeTabsConfiguration copyConfiguration() {
        return WindowsSettings.copyInto(this, new BladeTabsConfiguration());
    }

    public void refreshContents() {
        // A fresh configuration may have no contents list, so a null list is treated as empty.
        if (m_tabContents != null) {
            for (AbstractContent content : m_tabContents) {
                content.refresh();
            }
        }
    }
}
