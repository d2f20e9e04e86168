/*
 * Models nodes of the order type tree: each node has a position type, a mutable feature set and,
 * for grouped nodes, a Group naming its member nodes. A node counts as a group exactly when it was
 * built with a non-null Group.
 */
package jfix;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A node of the order type tree: an order type for one position type with the features it
 * supports, or a named group of such nodes.
 */
public class OrderNode {

    /** A named group of order nodes. */
    public static class Group {

        private final String m_name;
        private final OrderNode[] m_members;

        public Group(String name, OrderNode... members) {
            m_name = name;
            // The array is kept as passed, so changing it changes the group.
            m_members = members;
        }

        public String getName() {
            return m_name;
        }

        public OrderNode[] getMembers() {
            return m_members;
        }
    }

    private final PositionType m_positionType;
    private final Group m_group;
    /**
     * LinkedHashSet keeps features in the order they were added; callers fill it through
     * getFeatures.
     */
    private final Set<String> m_features = new LinkedHashSet<>();

    public OrderNode(PositionType positionType) {
        this(positionType, null);
    }

    public OrderNode(PositionType positionType, Group group) {
        m_positionType = positionType;
        m_group = group;
    }

    public PositionType getPositionType() {
        return m_positionType;
    }

    public boolean supports(PositionType type) {
        // Exact match only, so a FUTURE node does not support FUT.
        return m_positionType == type;
    }

    public Set<String> getFeatures() {
        return m_features;
    }

    public boolean isGroup() {
        return m_group != null;
    }

    public Group getGroup() {
        return m_group;
    }

    public String getGroupName() {
        return m_group == null ? null : m_group.getName();
    }
}
