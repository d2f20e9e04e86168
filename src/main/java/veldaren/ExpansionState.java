/*
 * Three unsynchronized booleans shared by an expandable panel and its painting: expanded comes
 * from the constructor, while highlighted and resizing start false.
 */
package veldaren;

/**
 * The state of an expandable panel: expanded or collapsed, highlighted while the mouse is over
 * it, and resizing while its expanded body changes height.
 */
public class ExpansionState {
    private boolean m_expanded;
    private boolean m_highlighted;
    private boolean m_resizing;

    public ExpansionState(boolean expanded) {
        m_expanded = expanded;
    }

    public boolean isExpanded() {
        return m_expanded;
    }

    public void setExpanded(boolean expanded) {
        m_expanded = expanded;
    }

    public boolean isHighlighted() {
        return m_highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        m_highlighted = highlighted;
    }

    public boolean isResizing() {
        return m_resizing;
    }

    /**
     * ExpandablePanel writes this at the start of each toggle and clears it after the last
     * animation step.
     */
    public void setResizing(boolean resizing) {
        m_resizing = resizing;
    }
}
