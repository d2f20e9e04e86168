/*
 * Builds the full description layout: a vertical split with the stock and order panes on top and
 * the fundamentals pane below, and a preferred size worked out from the same three panes.
 */
package jclient;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import veldaren.JtsSplitPane;

/** The stock and order descriptions side by side, the fundamentals below them. */
final class FullLayout extends LayoutStrategy {
    FullLayout(DescriptionPanel panel, Object unused) {
        super(panel, unused);
    }

    @Override
    void place(JPanel outer, boolean orderShown, boolean fundamentalsShown) {
        JtsSplitPane split = new JtsSplitPane(JSplitPane.VERTICAL_SPLIT, stockAndOrder(), DescriptionPanel.fundamentalsPanelOf(panel));
        // The split is passed through assignSplitPane, and whatever that returns goes into the
        // center of the outer panel.
        outer.add(DescriptionPanel.assignSplitPane(panel, split), BorderLayout.CENTER);
    }

    @Override
    Dimension computePreferredSize(boolean orderShown, boolean fundamentalsShown) {
        // The stock and order sizes are combined side by side, and that result is then stacked
        // over the fundamentals size.
        Dimension top = beside(size(DescriptionPanel.stockPanelOf(panel)), size(DescriptionPanel.orderPanelOf(panel)));
        return above(top, size(DescriptionPanel.fundamentalsPanelOf(panel)));
    }
}
