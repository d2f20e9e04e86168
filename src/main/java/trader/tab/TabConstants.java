/*
 * Keeps the session's open tabs grouped by kind and maps tab ids to their frames. addTab creates a
 * group for the first tab of a kind, removeTab drops the group once its last tab is gone, and
 * findGroup scans a group for a tab of a given class. Both maps are ConcurrentHashMaps, so these
 * calls may come from different threads.
 */
package trader.tab;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The session's open tabs: the groups of each kind and the frames of the tabs by id. */
public class TabConstants
{
    public static final String NOTEBOOK = "Notebook";
    public static final String[] ANCHORED_WINDOWS = {"Quote Matrix Window", "Simple Content Window"};
    public static final List<String> UNCONTAINED_WINDOWS = Collections.unmodifiableList(Arrays.asList("Desktop Window", "Main Window"));

    private final Map<TabKind, TabGroup> m_groups = new ConcurrentHashMap<TabKind, TabGroup>();
    private final Frames m_frames = new Frames();

    public Frames frames()
    {
        return m_frames;
    }

    public void addTab(TabKind kind, TabEntry tab)
    {
        // TabGroup.add ignores a second add of the same tab.
        m_groups.computeIfAbsent(kind, TabGroup::new).add(tab);
    }

    public void removeTab(TabKind kind, TabEntry tab)
    {
        TabGroup group = m_groups.get(kind);
        // Dropping an empty group keeps findGroup from returning a group with no tabs; an unknown
        // kind or a tab not in the group changes nothing.
        if (group != null && group.remove(tab) && group.tabCount() == 0) {
            m_groups.remove(kind);
        }
    }

    /** The group of the kind's open tabs when one of them is of the type; null otherwise. */
    public TabGroup findGroup(Class<?> type, TabKind kind)
    {
        TabGroup group = m_groups.get(kind);
        if (group != null) {
            for (int i = 0; i < group.tabCount(); i++) {
                // One matching tab returns the whole group, tabs of other types included.
                if (type.isInstance(group.tabAt(i))) {
                    return group;
                }
            }
        }
        return null;
    }

    /** The tab frames by the id of the tab they show. */
    public static class Frames
    {
        private final Map<String, TabbedFrame> m_frames = new ConcurrentHashMap<String, TabbedFrame>();

        public void register(String tabId, TabbedFrame frame)
        {
            // A second register for the same id replaces the earlier frame.
            m_frames.put(tabId, frame);
        }

        public void unregister(String tabId)
        {
            m_frames.remove(tabId);
        }

        public TabbedFrame frameFor(String tabId)
        {
            // Null is checked here because ConcurrentHashMap.get throws a NullPointerException for
            // a null key.
            return tabId == null ? null : m_frames.get(tabId);
        }
    }
}
