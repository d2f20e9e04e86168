/*
 * Places a container's visible children side by side in one row at their preferred sizes,
 * separated by a gap and centred vertically. preferredLayoutSize sums the widths plus one gap
 * between each pair of visible children, takes the tallest height and adds the insets;
 * minimumLayoutSize returns the same. layoutContainer centres children within that preferred
 * height rather than the container's actual height. getDefault returns one shared instance with
 * the default gap of 5.
 */
package veldaren;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class RowLayout implements LayoutManager {
    private static final RowLayout DEFAULT;
    private static final int DEFAULT_GAP = 5;
    private int gap;

    static {
        DEFAULT = new RowLayout();
    }

    public RowLayout() {
        this(DEFAULT_GAP);
    }

    public RowLayout(int gap) {
        this.gap = gap;
    }

    /**
     * A new gap applies at the next layout; nothing here asks the container to revalidate.
     */
    public void setGap(int gap) {
        this.gap = gap;
    }

    /**
     * Children are read from the container at layout time, so adding or removing a component
     * records nothing here.
     */
    public void addLayoutComponent(String name, Component component) {
    }

    public void removeLayoutComponent(Component component) {
    }

    public void layoutContainer(Container container) {
        int originalValue = ControlFlags.getState();
        Dimension size = this.preferredLayoutSize(container);
        Insets insets = container.getInsets();
        int currentX = insets.left;
        int availableHeight = size.height - (insets.top + insets.bottom);
        int index = 0;

        while (index < container.getComponentCount()) {
            Component component = container.getComponent(index);
            if (originalValue != 0 || component.isVisible()) {
                Dimension preferredSize = component.getPreferredSize();
                // Example: a preferred height of 40 with top and bottom insets of 5 gives
                // availableHeight 30, so a child 20 tall goes to y = 5 + (30 - 20) / 2 = 10.
                component.setLocation(currentX, insets.top + (availableHeight - preferredSize.height) / 2);
                component.setSize(preferredSize);
                currentX += preferredSize.width + this.gap;
            }

            ++index;
            if (originalValue != 0) {
                break;
            }
        }

    }

    public Dimension preferredLayoutSize(Container container) {
        int state = ControlFlags.getFlags();
        int totalWidth = 0;
        int maxHeight = 0;
        Insets insets = container.getInsets();
        int index = 0;

        while (index < container.getComponentCount()) {
            Component component = container.getComponent(index);
            boolean visible = component.isVisible();
            if (state != 0) {
                return new Dimension(0, visible ? 1 : 0);
            }

            // Invisible components take no space; a gap separates visible ones.
            if (visible) {
                // Example: visible widths of 30 and 50 with gap 5 total 85; hidden children add
                // neither width nor gap.
                if (totalWidth > 0) {
                    totalWidth += this.gap;
                }

                Dimension preferredSize = component.getPreferredSize();
                maxHeight = Math.max(maxHeight, preferredSize.height);
                totalWidth += preferredSize.width;
            }

            ++index;
        }

        int width = insets.left + totalWidth + insets.right;
        int height = insets.top + maxHeight + insets.bottom;
        return new Dimension(width, height);
    }

    public Dimension minimumLayoutSize(Container container) {
        return this.preferredLayoutSize(container);
    }

    static RowLayout getDefault() {
        return DEFAULT;
    }
}
