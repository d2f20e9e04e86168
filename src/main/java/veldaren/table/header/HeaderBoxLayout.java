package veldaren.table.header;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * A simple layout class which keeps the size of children components
 * as long as possible.
 * 
 */
public class HeaderBoxLayout 
implements LayoutManager
{
    private final boolean horizontalAxis;
    private final int gap;

    /**
     * Written by layoutContainer before placeComponentsWrapped reads it; that method must not run
     * on its own.
     */
    private Dimension preferredSize;
    private Dimension minimumSize;

    /**
     * Constructor; creates horizontal layout manager with the given gap.
     */
    public HeaderBoxLayout(int gap)
    {
        this(gap, true);
    }

    /**
     * Constructor.
     * @param horizont true, if horizontal layout
     */
    public HeaderBoxLayout(int gap, boolean horizont)
    {
        this.gap = gap;
        this.horizontalAxis = horizont;
    }

    /**
     * Keeps no per-component state: every pass rereads container.getComponents().
     */
    public void addLayoutComponent(String name, Component c)
    {
        // we do nothing
    }

    public void removeLayoutComponent(Component c)
    {
        // we do nothing
    }

    public Dimension preferredLayoutSize(Container container)
    {
        synchronized (container.getTreeLock()) {
            return computePreferredSize(container, container.getComponents());
        }
    }

    public Dimension minimumLayoutSize(Container container)
    {
        synchronized (container.getTreeLock()) {
            return computeMinimumSize(container, container.getComponents());
        }
    }

    /**
     * Three cases along the axis: the preferred total fits, so all children get preferred size;
     * the minimum total fits no better, so all get minimum size and are clipped; in between,
     * children switch from preferred to minimum size at one point. Totals include insets and gaps
     * and are compared with the full container width or height.
     */
    public void layoutContainer(Container container)
    {
        synchronized (container.getTreeLock()) {
            Component[] comp = container.getComponents();
            preferredSize = computePreferredSize(container, comp);

            int layoutSize = horizontalAxis ? preferredSize.width : preferredSize.height;
            int naturalSize = horizontalAxis ? container.getWidth() : container.getHeight();
            if (layoutSize <= naturalSize) {
                placeComponents(container, comp, true);
            }
            else {
                minimumSize = computeMinimumSize(container, comp);
                layoutSize = horizontalAxis ? minimumSize.width : minimumSize.height;
                if (layoutSize >= naturalSize) {
                    placeComponents(container, comp, false);
                }
                else {
                    // not able to fit at natural size; shorten components from one point on
                    placeComponentsWrapped(container, comp);
                }
            }
        }
    }

    private void placeComponents(
        Container container,
        Component[] comp,
        boolean naturalSize)
    {
        Insets insets = container.getInsets();
        int x = insets.left;
        int y = insets.top;
        int width = (container.getWidth() - insets.left) - insets.right;
        int height = (container.getHeight() - insets.top) - insets.bottom;
        int available = horizontalAxis ? insets.left + width : insets.top + height;

        // The passed array is replaced by a fresh read of the children.
        comp = container.getComponents();
        for (Component c: comp) {
            Dimension size;
            // Invisible children get empty bounds and take neither space nor a gap.
            if (! c.isVisible()) {
                c.setBounds(0, 0, 0, 0);
                continue;
            }
            else if (naturalSize) {
                size = c.getPreferredSize();
            }
            else {
                size = c.getMinimumSize();
            }
            int change;
            if (horizontalAxis) {
                // Each child is clipped to what is left; once space runs out, later children get
                // size 0 and, since x stays put, no gap. Example, no insets, gap 2, width 100,
                // preferred widths 40, 50, 30: x=0 w40, x=42 w50, x=94 w6.
                change = Math.min(available - x, size.width);
                if (change < 0) {
                    change = 0;
                }
                c.setBounds(x, y, change, height);
                if (change > 0) {
                    x += change + gap;
                }
            }
            else {
                change = Math.min(available - y, size.height);
                if (change < 0) {
                    change = 0;
                }
                c.setBounds(x, y, width, change);
                if (change > 0) {
                    y += change + gap;
                }
            }
        }
    }

    /**
     * Places the components of this container at natural size up to the first
     * component that does not fit at natural size while the later ones take their
     * minimum size, and at minimum size from it on.
     */
    private void placeComponentsWrapped(
        Container container,
        Component[] comp)
    {
        Insets insets = container.getInsets();
        int x = insets.left;
        int y = insets.top;
        int width = (container.getWidth() - insets.left) - insets.right;
        int height = (container.getHeight() - insets.top) - insets.bottom;
        int available = horizontalAxis ? insets.left + width : insets.top + height;

        comp = container.getComponents();
        Component toChange = null;
        // Indexed by position among visible children; item advances only for visible ones in both
        // loops, so the indices line up.
        Dimension[] sizeNatural = new Dimension[comp.length];
        Dimension[] sizeShort = new Dimension[comp.length];
        // rest starts at the minimum total and grows by preferred minus minimum for each visible
        // child in order; the first child taking it above the full container size is toChange.
        // Example, width 80, minimum total 65, children 40/30 and 50/35: rest 75, then 90, so the
        // second child is chosen. If none qualifies, toChange stays null and all children keep
        // preferred size, clipped.
        int rest = horizontalAxis ? minimumSize.width : minimumSize.height;
        int item = 0;
        for (Component c: comp) {
            if (! c.isVisible()) {
                continue;
            }
            Dimension dimNatural = c.getPreferredSize();
            Dimension dimShort = c.getMinimumSize();

            // is the component to shorten still unknown?
            if (toChange == null) {
            	int dimN = horizontalAxis ? dimNatural.width : dimNatural.height;
            	int dimS = horizontalAxis ? dimShort.width : dimShort.height;
                rest = rest + dimN - dimS;
                if (rest > (horizontalAxis ? container.getWidth() : container.getHeight())) {
                    // it's the component that must be shortened
                    toChange = c;
                }
                // anyway we need it natural and short size
                sizeNatural[item] = dimNatural;
                sizeShort[item] = dimShort;
            }
            else {
                // we need it natural and short size
                sizeNatural[item] = dimNatural;
                sizeShort[item] = dimShort;
            }
            item++;
        }

        boolean changed = false;
        item = 0;
        for (Component c: comp) {
            Dimension size;
            // changed is set before the size is picked, so toChange itself and all later children
            // use minimum size.
            if (c == toChange) {
                changed = true;
            }
            if (! c.isVisible()) {
                c.setBounds(0, 0, 0, 0);
                continue;
            }
            else if (changed) {
                size = sizeShort[item++];
            }
            else {
                size = sizeNatural[item++];
            }
            int change;
            if (horizontalAxis) {
                change = Math.min(available - x, size.width);
                if (change < 0) {
                    change = 0;
                }
                c.setBounds(x, y, change, height);
                if (change > 0) {
                    x += change + gap;
                }
            }
            else {
                change = Math.min(available - y, size.height);
                if (change < 0) {
                    change = 0;
                }
                c.setBounds(x, y, width, change);
                if (change > 0) {
                    y += change + gap;
                }
            }
        }
    }

    /**
     * Compute the minimum size of the container.
     */
    private Dimension computeMinimumSize(
        Container container,
        Component[] comp)
    {
        Insets insets = container.getInsets();
        Dimension size = new Dimension(
            insets.left + insets.right,
            insets.top + insets.bottom
        );
        int n = 0;
        int width = 0, height = 0;
        for (Component c : comp) {
            if (! c.isVisible()) {
                continue;
            }
            n++;
            Dimension d = c.getMinimumSize();
            if (horizontalAxis) {
                width += d.width;
                height = Math.max(height, d.height);
            }
            else {
                height += d.height;
                width = Math.max(width, d.width);
            }
        }
        // Only the n-1 spaces between visible children get a gap. Example, horizontal, left and
        // right insets 2, gap 4, minimum widths 10, 20, 30: 4 + 60 + 8 = 72; the height is the
        // tallest child plus top and bottom insets.
        if (n > 1) {
            if (horizontalAxis) {
                width += gap * (n-1);
            }
            else {
                height += gap * (n-1);
            }
        }
        size.width += width;
        size.height += height;
        return size;
    }

    /**
     * Compute the preferred size of the container.
     */
    private Dimension computePreferredSize(
        final Container container,
        Component[] comp)
    {
        // Callers already hold the tree lock; Java monitors are reentrant, so locking again here
        // does not block.
        synchronized (container.getTreeLock()) {
            Insets insets = container.getInsets();
            Dimension size = new Dimension(
                insets.left + insets.right,
                insets.top + insets.bottom
            );
            int n = 0;
            int width = 0, height = 0;
            for (Component c : comp) {
                if (! c.isVisible()) {
                    continue;
                }
                n++;
                Dimension d = c.getPreferredSize();
                if (horizontalAxis) {
                    width += d.width;
                    height = Math.max(height, d.height);
                }
                else {
                    height += d.height;
                    width = Math.max(width, d.width);
                }
            }
            if (n > 1) {
                if (horizontalAxis) {
                    width += gap * (n-1);
                }
                else {
                    height += gap * (n-1);
                }
            }
            size.width += width;
            size.height += height;
            return size;
        }
    }
}
