/*
 * A tree node holding a value, a selector type, an ordered list of children and two display flags.
 * Visibility is set from outside. isHidden reports the inverse of the visible flag, and the
 * hide-self flag is kept separately, so a node can hide itself while its children still show. The
 * node never checks its own type.
 */
package veldaren.table;

import java.util.ArrayList;
import java.util.List;

import feature.selector.SelectorType;

/**
 * Node of a filtered tree: a node of a selector type is hidden while that type is not selected,
 * and its subtree with it.
 */
public class FilterTreeNode {
    private final Object m_value;
    private final SelectorType m_type;
    /**
     * Children keep the order they were added in. getChildren returns this list itself, not a
     * copy.
     */
    private final List<FilterTreeNode> m_children = new ArrayList<>();
    /**
     * Nodes start visible and not hiding themselves.
     */
    private boolean m_visible = true;
    private boolean m_hideSelf;

    public FilterTreeNode(Object value, SelectorType type) {
        m_value = value;
        m_type = type;
    }

    public void add(FilterTreeNode child) {
        m_children.add(child);
    }

    public List<FilterTreeNode> getChildren() {
        return m_children;
    }

    public int getChildCount() {
        return m_children.size();
    }

    public FilterTreeNode getChildAt(int index) {
        // An index outside 0 to getChildCount()-1 throws, as List.get does.
        return m_children.get(index);
    }

    public SelectorType getType() {
        return m_type;
    }

    public void setVisible(boolean visible) {
        m_visible = visible;
    }

    /** A node that hides itself (a root while its tree is filtered) is not shown, its children are. */
    public void setHideSelf(boolean hideSelf) {
        m_hideSelf = hideSelf;
    }

    public boolean isHideSelf() {
        return m_hideSelf;
    }

    public boolean isHidden() {
        return !m_visible;
    }

    @Override
    public String toString() {
        // A null value shows as "null".
        return String.valueOf(m_value);
    }
}
