/*
 * Holds the open tabs of one kind in opening order, with no duplicates; TabConstants adds and
 * removes them and drops the group once remove leaves it empty.
 */
package trader.tab;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The open tabs of one kind, in the order they were opened. */
public class TabGroup
{
    private final TabKind m_kind;
    /**
     * Copy-on-write, so reads need no lock while tabs are being added or removed.
     */
    private final List<TabEntry> m_tabs = new CopyOnWriteArrayList<TabEntry>();

    public TabGroup(TabKind kind)
    {
        m_kind = kind;
    }

    public TabKind kind()
    {
        return m_kind;
    }

    public int tabCount()
    {
        return m_tabs.size();
    }

    public TabEntry tabAt(int index)
    {
        return m_tabs.get(index);
    }

    void add(TabEntry tab)
    {
        // Duplicates are judged by equals.
        if (!m_tabs.contains(tab)) {
            m_tabs.add(tab);
        }
    }

    boolean remove(TabEntry tab)
    {
        // True only when the tab was present; TabConstants relies on this before it checks for an
        // empty group.
        return m_tabs.remove(tab);
    }
}
