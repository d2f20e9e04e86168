/*
 * Arranges components in horizontal bands and stretches each one to an equal share of the
 * container's width. getRowCount divides the component count by columns to give how many
 * components share a band. columns bands are stacked top to bottom, each as tall as its tallest
 * member, with vGap between bands. layoutContainer calls layoutRow once per band. layoutRow and
 * getTotalHeight both rely on getRowHeight, which treats band index times the per-band count as a
 * band's first component.
 */
package veldaren;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class StretchGridLayout implements LayoutManager {
    private final int columns;
    private final int hGap;
    private final int vGap;

    /**
     * Integer division drops the remainder, and those trailing components are never positioned.
     * For example, 7 components with columns 2 give 3 per band, so components 0 to 5 are placed
     * and component 6 keeps its old bounds.
     */
    private int getRowCount(Container container) {
        return container.getComponentCount() / this.columns;
    }

    public void addLayoutComponent(String string, Component component) {
    }

    public void removeLayoutComponent(Component component) {
    }

    public StretchGridLayout(int columns, int hGap, int vGap) {
        this.columns = columns;
        this.hGap = hGap;
        this.vGap = vGap;
    }

    public Dimension preferredLayoutSize(Container container) {
        Insets insets = container.getInsets();
        // The width is the constant 5000 here and 0 for the minimum; only the height depends on
        // the children.
        return new Dimension(5000, this.getTotalHeight(container) + insets.top + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container container) {
        Insets insets = container.getInsets();
        return new Dimension(0, this.getTotalHeight(container) + insets.top + insets.bottom);
    }

    private int getTotalHeight(Container container) {
        int originalValue = ControlFlags.getFlags();
        // Example: columns 2, vGap 4 and band heights of 20 and 30 give 4 + 20 + 30 = 54.
        int totalHeight = (this.columns - 1) * this.vGap;

        for (int index = 0; index < this.columns; ++index) {
            totalHeight += this.getRowHeight(container, index);
            if (originalValue != 0) {
                break;
            }
        }

        return totalHeight;
    }

    public int getRowHeight(Container container, int index) {
        int originalValue = ControlFlags.getFlags();
        int rowCount = this.getRowCount(container);
        int maxHeight = 0;

        for (int i = 0; i < rowCount; ++i) {
            Component component = container.getComponent(index * rowCount + i);
            Dimension preferredSize = component.getPreferredSize();
            maxHeight = Math.max(maxHeight, preferredSize.height);
            if (originalValue != 0) {
                break;
            }
        }

        return maxHeight;
    }

    public void layoutContainer(Container container) {
        int originalValue = ControlFlags.getFlags();
        int rowIndex = 0;

        while (rowIndex < this.columns) {
            this.layoutRow(container, rowIndex);
            ++rowIndex;
            if (originalValue != 0) {
                break;
            }
        }

    }

    public void layoutRow(Container container, int row) {
        int originalValue = ControlFlags.getState();
        int rowCount = this.getRowCount(container);
        Dimension containerSize = container.getSize();
        Insets insets = container.getInsets();
        int rowHeight = this.getRowHeight(container, row);
        int totalHorizontalGap = (rowCount - 1) * this.hGap;
        int availableWidth = containerSize.width - insets.left - insets.right - totalHorizontalGap;
        // With fewer components than columns, rowCount is 0 and no component is placed.
        // Pixels left over from the division stay at the right. Example: width 200, no insets, 3
        // per row and hGap 10 give (200 - 20) / 3 = 60.
        int componentWidth = rowCount == 0 ? 0 : availableWidth / rowCount;
        int currentX = insets.left;
        int currentY = insets.top;

        // Rows above this one push it down.
        int index = 0;
        while (index < row) {
            // The heights of all earlier bands are recomputed on each call, so a full layout
            // repeats that work for every band.
            currentY += this.getRowHeight(container, index) + this.vGap;
            ++index;
            if (originalValue != 0) {
                break;
            }
        }

        // index was used above for earlier bands and is reused as the first column, so it starts
        // again at 0.
        if (originalValue == 0) {
            index = 0;
        }

        // Components are stretched to an equal share of the width and centred vertically in the row.
        for (int col = index; col < rowCount; ++col) {
            Component component = container.getComponent(row * rowCount + col);
            Dimension preferredSize = component.getPreferredSize();
            // Rounded half up: a band height of 25 and a component height of 20 give 5 / 2.0 + 0.5
            // = 3.0, truncated to 3.
            int yOffset = (int)((double)(rowHeight - preferredSize.height) / 2.0 + 0.5);
            component.setBounds(currentX, currentY + yOffset, componentWidth, preferredSize.height);
            currentX += componentWidth + this.hGap;
            if (originalValue != 0) {
                break;
            }
        }

    }
}
