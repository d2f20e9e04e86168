/*
 * Groups position lines by their account under one parent spec, keeps the order in which accounts
 * first appear, and hands the groups out as a read-only map.
 */
package feature.partitions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jalrotor.def.AccountSpec;

/** The partition tree of a parent account at one moment: each account under it with its positions. */
public class TreeSnapshot {
    private final AccountSpec m_parent;
    private final Map<String, List<PartitionTable.Line>> m_children = new LinkedHashMap<>();

    TreeSnapshot(AccountSpec parent, List<PartitionTable.Line> lines) {
        m_parent = parent;
        for (PartitionTable.Line line : lines) {
            // Each account gets its list with its first line; later lines of that account are
            // appended in order.
            m_children.computeIfAbsent(line.account, a -> new ArrayList<>()).add(line);
        }
    }

    public AccountSpec parent() {
        return m_parent;
    }

    public Map<String, List<PartitionTable.Line>> children() {
        return Collections.unmodifiableMap(m_children);
    }

    @Override
    public String toString() {
        return m_parent + " " + m_children;
    }
}
