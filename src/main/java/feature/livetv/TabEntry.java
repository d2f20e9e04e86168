/*
 * Wraps one TabInfo, fixed at construction. It has no equals of its own, so two entries compare by
 * identity even when they name the same channel.
 */
package feature.livetv;

import feature.livetv.data.TabInfo;

/**
 * A channel tab of the LiveTV window, told to the player factory when it is closed.
 */
public class TabEntry {

    private final TabInfo m_tabInfo;

    public TabEntry(TabInfo tabInfo) {
        m_tabInfo = tabInfo;
    }

    public TabInfo getTabInfo() {
        return m_tabInfo;
    }
}
