/*
 * Positions a split pane divider's two expand buttons and sizes the divider from their minimum
 * size. Buttons, split pane, orientation, button size and offset are all read through static
 * accessors on JtsSplitPaneDivider, so the layout keeps no state beyond the divider it serves.
 * preferredLayoutSize returns the minimum size, and add or remove calls are ignored because
 * positions are recomputed on every layout.
 */
package veldaren.plaf;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

// Places the one-touch expand buttons of the divider.
class DividerLayout implements LayoutManager {
    final JtsSplitPaneDivider pane;

    private DividerLayout(JtsSplitPaneDivider divider) {
        this.pane = divider;
    }

    @Override
    public void layoutContainer(Container container) {
        boolean flagOne = DisplayFlags.isFlagOne();
        Container c = JtsSplitPaneDivider.leadingButtonOf(this.pane);
        // With the flag off, layout goes ahead only when both the leading and trailing buttons
        // exist and the container being laid out is this divider.
        if (!flagOne) {
            if (c == null) {
                return;
            }
            c = JtsSplitPaneDivider.trailingButtonOf(this.pane);
            if (c == null) {
                return;
            }
            c = container;
        }
        if (c != this.pane) {
            return;
        }
        // With the flag on, the only work is moving the trailing hidden button to (-5, -5) at 1x1,
        // outside the visible area.
        if (flagOne) {
            JtsSplitPaneDivider.trailingHiddenButtonOf(this.pane).setBounds(-5, -5, 1, 1);
            return;
        }
        if (JtsSplitPaneDivider.splitPaneOf(this.pane).isOneTouchExpandable()) {
            // A divider with zero height or width is skipped, and its buttons keep their current
            // bounds.
            if (this.pane.getHeight() == 0 || this.pane.getWidth() == 0) {
                return;
            }
            Insets insets = this.pane.getInsets();
            // Orientation 0 places the buttons side by side along x, each a square whose side is
            // the divider's inner height capped at the button size.
            if (JtsSplitPaneDivider.orientationOf(this.pane) == 0) {
                int xOff = insets == null ? 0 : insets.left;
                int blockWidth = this.pane.getHeight();
                if (insets != null) {
                    blockWidth = Math.max(blockWidth - (insets.top + insets.bottom), 0);
                }
                blockWidth = Math.min(blockWidth, JtsSplitPaneDivider.buttonSizeOf(this.pane));
                // Example: a height of 10 with top and bottom insets of 1 and a button size of 6
                // gives a side of 6, centered at y = (10 - 6) / 2 = 2 in a container 10 high.
                int yOff = (container.getSize().height - blockWidth) / 2;
                // Without centering, the buttons sit at the top inset and the left inset is
                // dropped.
                if (!JtsSplitPaneDivider.centersButtons(this.pane)) {
                    yOff = insets == null ? 0 : insets.top;
                    xOff = 0;
                }
                // With a left inset of 1 and an offset of 2, the leading button starts at x = 3
                // and the trailing one at 1 + 2*2 + 6 = 11, leaving one offset of gap between
                // them.
                JtsSplitPaneDivider.leadingRowButtonOf(this.pane).setBounds(
                        xOff + JtsSplitPaneDivider.buttonOffsetOf(this.pane), yOff, blockWidth, blockWidth);
                JtsSplitPaneDivider.trailingRowButtonOf(this.pane).setBounds(
                        xOff + JtsSplitPaneDivider.buttonOffsetOf(this.pane) * 2 + blockWidth, yOff, blockWidth, blockWidth);
            } else {
                // Other orientations mirror this: the buttons stack along y and the side comes
                // from the inner width.
                int yOff = insets == null ? 0 : insets.top;
                int blockWidth = this.pane.getWidth();
                if (insets != null) {
                    blockWidth = Math.max(blockWidth - (insets.left + insets.right), 0);
                }
                blockWidth = Math.min(blockWidth, JtsSplitPaneDivider.buttonSizeOf(this.pane));
                int xOff = (container.getSize().width - blockWidth) / 2;
                if (!JtsSplitPaneDivider.centersButtons(this.pane)) {
                    xOff = insets == null ? 0 : insets.left;
                    yOff = 0;
                }
                JtsSplitPaneDivider.leadingColumnButtonOf(this.pane).setBounds(
                        xOff, yOff + JtsSplitPaneDivider.buttonOffsetOf(this.pane), blockWidth, blockWidth);
                JtsSplitPaneDivider.trailingColumnButtonOf(this.pane).setBounds(
                        xOff, yOff + JtsSplitPaneDivider.buttonOffsetOf(this.pane) * 2 + blockWidth, blockWidth, blockWidth);
            }
            return;
        }
        // When the split pane is not one-touch expandable, both hidden buttons are parked off
        // screen at 1x1.
        JtsSplitPaneDivider.leadingHiddenButtonOf(this.pane).setBounds(-5, -5, 1, 1);
        JtsSplitPaneDivider.trailingHiddenButtonOf(this.pane).setBounds(-5, -5, 1, 1);
    }

    /**
     * Returns 0x0 unless asked about this divider while a split pane is present. Otherwise one
     * side is at least the divider size and grows to fit the button's minimum size plus insets,
     * and the other side is 1.
     */
    @Override
    public Dimension minimumLayoutSize(Container container) {
        boolean flagTwo = DisplayFlags.isFlagTwo();
        if (container != this.pane || JtsSplitPaneDivider.sizingSplitPaneOf(this.pane) == null) {
            return new Dimension(0, 0);
        }
        Dimension dim = null;
        // With flagTwo off, the leading sizing button supplies the size; with it on, a size is
        // read only for a one-touch expandable pane that has a leading sizing button.
        if (!flagTwo) {
            dim = JtsSplitPaneDivider.leadingSizingButtonOf(this.pane).getMinimumSize();
        } else if (JtsSplitPaneDivider.expandableSplitPaneOf(this.pane).isOneTouchExpandable()
                && JtsSplitPaneDivider.leadingSizingButtonOf(this.pane) != null) {
            dim = JtsSplitPaneDivider.leadingMinimumButtonOf(this.pane).getMinimumSize();
        }
        Insets ins = this.pane.getInsets();
        int width = this.pane.getDividerSize();
        int height = width;
        // Example for orientation 0: a divider size of 8, a 6x6 button minimum and insets of 1
        // give a height of max(8, 6 + 2) = 8 and a result of 1x8 when flagTwo is on.
        if (JtsSplitPaneDivider.sizingOrientationOf(this.pane) == 0) {
            if (!flagTwo || dim != null) {
                int minHeight = dim.height;
                if (ins != null) {
                    minHeight += ins.top + ins.bottom;
                }
                height = Math.max(height, minHeight);
            }
            width = 1;
            // With flagTwo off this branch falls through, so the width step below also runs and
            // the height ends as 1.
            if (flagTwo) {
                return new Dimension(width, height);
            }
        }
        // For other orientations the same numbers give a width of max(8, 6 + 2) = 8 and a result
        // of 8x1.
        if (!flagTwo || dim != null) {
            int minWidth = dim.width;
            if (ins != null) {
                minWidth += ins.left + ins.right;
            }
            width = Math.max(width, minWidth);
        }
        height = 1;
        return new Dimension(width, height);
    }

    @Override
    public Dimension preferredLayoutSize(Container container) {
        return minimumLayoutSize(container);
    }

    /**
     * No bookkeeping is needed, since the buttons are always found through the divider.
     */
    @Override
    public void removeLayoutComponent(Component component) {
    }

    @Override
    public void addLayoutComponent(String str, Component component) {
    }

    /**
     * Ignores the marker and delegates to the private constructor.
     */
    DividerLayout(JtsSplitPaneDivider divider, DividerLayoutMarker marker) {
        this(divider);
    }
}
