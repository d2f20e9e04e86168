/*
 * Keeps two identity maps over rows: child to parent, and row to entry node. link fills both and
 * clear empties both. findEntry and findEntries walk upward, while positionOf and depthOf walk
 * downward and turn rows into view positions through indexOf.
 */
package feature.activitymonitor.ui;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import jclient.BaseRow;

/**
 * The parent links among the rows of an activity view: which row heads the group of a row, and
 * where the groups start and end in the view.
 */
public class ActivityHierarchy {

    private final ActivityView m_view;
    /**
     * Keyed by identity, so equal but distinct row objects count as separate rows.
     */
    private final Map<BaseRow, ActivityEntry> m_entries = new IdentityHashMap<>();
    private final Map<BaseRow, BaseRow> m_parents = new IdentityHashMap<>();

    public ActivityHierarchy(ActivityView view) {
        m_view = view;
    }

    /** Links child under parent; a parent entered first becomes a group header. */
    public void link(BaseRow parent, BaseRow child) {
        // A parent without an entry gets a header entry, whose own parent comes from findEntry; an
        // existing entry stays as it is. The child always gets a fresh non-header entry.
        m_parents.put(child, parent);
        ActivityEntry parentEntry = m_entries.computeIfAbsent(parent, p -> new ActivityEntry(p, true, findEntry(p)));
        m_entries.put(child, new ActivityEntry(child, false, parentEntry));
    }

    public void clear() {
        m_entries.clear();
        m_parents.clear();
    }

    /** The entry of the row heading the group of row, or null when row is in no group. */
    public ActivityEntry findEntry(BaseRow row) {
        BaseRow parent = m_parents.get(row);
        // A linked child returns its parent's entry, a row linked only as a parent returns its own
        // header, and an unlinked row returns null.
        return parent == null ? m_entries.get(row) : m_entries.get(parent);
    }

    /** The entries of row's ancestors, nearest first. */
    public List<ActivityEntry> findEntries(BaseRow row) {
        List<ActivityEntry> result = new ArrayList<>();
        BaseRow parent = m_parents.get(row);
        while (parent != null) {
            result.add(m_entries.get(parent));
            parent = m_parents.get(parent);
        }
        return result;
    }

    public boolean isLinked(BaseRow row) {
        // containsValue scans every link.
        return m_parents.containsKey(row) || m_parents.containsValue(row);
    }

    private List<Integer> descendantPositions(BaseRow row, boolean withSelf) {
        List<Integer> positions = new ArrayList<>();
        if (withSelf) {
            positions.add(m_view.indexOf(row));
        }
        // Scans all links at each level and recurses into each child; rows the view can't find
        // give -1 and are removed below.
        for (Map.Entry<BaseRow, BaseRow> link : m_parents.entrySet()) {
            if (link.getValue() == row) {
                positions.addAll(descendantPositions(link.getKey(), true));
            }
        }
        positions.removeIf(p -> p < 0);
        return positions;
    }

    /** The first (or with last, the last) view position of row's group, -1 when it shows nowhere. */
    public int positionOf(BaseRow row, boolean withSelf, boolean last) {
        // When last is false, the row itself always counts: a row at 3 with children at 4 and 5
        // gives 3, or 5 with last.
        List<Integer> positions = descendantPositions(row, withSelf || !last);
        int result = -1;
        for (int position : positions) {
            if (result == -1 || (last ? position > result : position < result)) {
                result = position;
            }
        }
        return result;
    }

    /** The first view position of row's descendants, -1 when it has none in view. */
    public int depthOf(BaseRow row, boolean withSelf, boolean last) {
        // Counts descendants only; with none, withSelf gives the row's own index. Children at 4
        // and 5 give 5 with last, else 4.
        List<Integer> positions = descendantPositions(row, false);
        if (positions.isEmpty()) {
            return withSelf ? m_view.indexOf(row) : -1;
        }
        int result = positions.get(0);
        for (int position : positions) {
            result = last ? Math.max(result, position) : Math.min(result, position);
        }
        return result;
    }
}
