/*
 * Lays out the sub-cells top to bottom, each at the full inner width, using the parent's highlight
 * tracking; the preferred size sums the heights and takes the largest width.
 */
package feature.performance.portfolio.trades;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * The second layout of a multi-column cell: the sub-cells stacked over each other at the cell's
 * width, sharing its height; a highlighted sub-cell takes the room the others leave.
 */
class StackedCellLayout extends SideBySideCellLayout {

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        int width = 0;
        int height = 0;
        for (Component c : parent.getComponents()) {
            Dimension d = c.getPreferredSize();
            width = Math.max(width, d.width);
            height += d.height;
        }
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    @Override
    public void layoutContainer(Container parent) {
        Component[] cells = parent.getComponents();
        if (cells.length == 0) {
            return;
        }
        Insets insets = parent.getInsets();
        int width = parent.getWidth() - insets.left - insets.right;
        int height = parent.getHeight() - insets.top - insets.bottom;
        int growing = 0;
        int preferred = 0;
        for (Component c : cells) {
            preferred += c.getPreferredSize().height;
            growing += isHighlighted(c) ? 1 : 0;
        }
        int y = insets.top;
        for (int i = 0; i < cells.length; i++) {
            // With no highlight the height is split evenly and preferred heights are ignored: 90
            // pixels over 3 sub-cells gives 30 each.
            int h = growing == 0 ? height / cells.length : cells[i].getPreferredSize().height;
            if (growing > 0 && isHighlighted(cells[i])) {
                // Otherwise plain sub-cells keep their preferred height and the highlighted ones
                // share the rest: a height of 100 with preferred heights of 20, 30 and 20, and the
                // second highlighted, gives 20, 60 and 20.
                h += (height - preferred) / growing;
            }
            // A cell shorter than the total of the preferred heights gives negative shares, so
            // heights stop at zero.
            h = Math.max(0, h);
            cells[i].setBounds(insets.left, y, width, h);
            y += h;
        }
    }
}
