/*
 * An immutable node that points up to its parent entry and has no child links; ActivityHierarchy
 * creates these, marking a row a header when it first enters as a parent.
 */
package feature.activitymonitor.ui;

import jclient.BaseRow;
import jclient.ClientOrder;

/**
 * A node of the activity hierarchy: a row, or the header of a group of rows.
 */
public class ActivityEntry {

    private final BaseRow m_item;
    private final boolean m_groupHeader;
    private final ActivityEntry m_parent;

    public ActivityEntry(BaseRow item, boolean groupHeader, ActivityEntry parent) {
        m_item = item;
        m_groupHeader = groupHeader;
        m_parent = parent;
    }

    public BaseRow getItem() {
        return m_item;
    }

    public ClientOrder getOrder() {
        // Null when the entry has no row.
        return m_item == null ? null : m_item.getOrder();
    }

    public boolean isGroupHeader() {
        return m_groupHeader;
    }

    public ActivityEntry getParent() {
        return m_parent;
    }
}
