/*
 * Layout strategy for a description panel with a second pane: when the order is shown, stock and
 * order sit side by side; otherwise the stock panel and the fundamentals are stacked in a vertical
 * split pane that is stored on the panel. The preferred size follows the same choice.
 */
package jclient;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import veldaren.JtsSplitPane;

/** The stock description with one more pane: the order beside it, or the fundamentals below it. */
final class SideLayout extends LayoutStrategy {
    SideLayout(DescriptionPanel panel, Object unused) {
        super(panel, unused);
    }

    @Override
    void place(JPanel outer, boolean orderShown, boolean fundamentalsShown) {
        // Only the order flag picks the arrangement; fundamentalsShown is not read here.
        if (orderShown) {
            outer.add(stockAndOrder(), BorderLayout.CENTER);
        } else {
            JtsSplitPane split = new JtsSplitPane(JSplitPane.VERTICAL_SPLIT, DescriptionPanel.stockPanelOf(panel),
                    DescriptionPanel.fundamentalsPanelOf(panel));
            // assignSplitPane returns the component to add, so the split is stored on the panel
            // before it is placed in the center.
            outer.add(DescriptionPanel.assignSplitPane(panel, split), BorderLayout.CENTER);
        }
    }

    @Override
    Dimension computePreferredSize(boolean orderShown, boolean fundamentalsShown) {
        Dimension stock = size(DescriptionPanel.stockPanelOf(panel));
        // The same flag as in place() decides, so the computed size matches the arrangement that
        // was laid out.
        return orderShown ? beside(stock, size(DescriptionPanel.orderPanelOf(panel)))
                : above(stock, size(DescriptionPanel.fundamentalsPanelOf(panel)));
    }
}
