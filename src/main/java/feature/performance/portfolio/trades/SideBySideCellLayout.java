/*
 * Lays out a cell's components in a row, each at the full inner height. Components added with the
 * HIGHLIGHTED constraint are remembered, and they share whatever width is left after every
 * component gets its preferred width.
 */
package feature.performance.portfolio.trades;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashSet;
import java.util.Set;

import veldaren.layout.CellLayout;

/**
 * The first layout of a multi-column cell: the sub-cells side by side, each at its preferred width;
 * the room left goes to the highlighted sub-cells, or to the first one when none is highlighted.
 */
class SideBySideCellLayout implements LayoutManager2 {
    /**
     * Components are matched by identity, since Component does not override equals; an entry
     * leaves only when the component is removed or added again without the constraint.
     */
    private final Set<Component> m_highlighted = new HashSet<>();

    @Override
    public void addLayoutComponent(Component comp, Object constraints) {
        // Compared by reference: any other constraint, null included, unmarks the component.
        if (constraints == CellLayout.HIGHLIGHTED) {
            m_highlighted.add(comp);
        } else {
            m_highlighted.remove(comp);
        }
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        m_highlighted.remove(comp);
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        m_highlighted.remove(comp);
    }

    boolean isHighlighted(Component comp) {
        return m_highlighted.contains(comp);
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        int width = 0;
        int height = 0;
        for (Component c : parent.getComponents()) {
            Dimension d = c.getPreferredSize();
            width += d.width;
            height = Math.max(height, d.height);
        }
        // The sum of the preferred widths and the largest preferred height, plus the insets;
        // minimumLayoutSize returns the same size.
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public void layoutContainer(Container parent) {
        Component[] cells = parent.getComponents();
        if (cells.length == 0) {
            return;
        }
        Insets insets = parent.getInsets();
        int height = parent.getHeight() - insets.top - insets.bottom;
        // Starts as the inner width and loses each preferred width below, so it turns negative
        // when the cell is narrower than its parts, and the growing sub-cells then shrink.
        int extra = parent.getWidth() - insets.left - insets.right;
        int growing = 0;
        for (Component c : cells) {
            extra -= c.getPreferredSize().width;
            growing += isHighlighted(c) ? 1 : 0;
        }
        int x = insets.left;
        for (int i = 0; i < cells.length; i++) {
            int width = cells[i].getPreferredSize().width;
            // With an inner width of 300, preferred widths of 50, 100 and 50, and the middle one
            // highlighted, extra is 100 and the widths become 50, 200 and 50; with none
            // highlighted, the first one gets 150 instead.
            if (growing == 0 ? i == 0 : isHighlighted(cells[i])) {
                width += extra / Math.max(1, growing);
            }
            // Keeps a large negative share from producing a negative width.
            width = Math.max(0, width);
            cells[i].setBounds(x, insets.top, width, height);
            x += width;
        }
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    /**
     * Nothing is cached, so there is nothing to discard.
     */
    @Override
    public void invalidateLayout(Container target) {
    }
}
