/*
 * Base for the ways a description panel can arrange its panes. Subclasses put the panes into the
 * outer panel and report the preferred size, while apply rebuilds the outer panel around their
 * place call.
 */
package jclient;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * How a description panel arranges its stock, order and fundamentals panes, and the size that
 * arrangement wants.
 */
abstract class LayoutStrategy {
    final DescriptionPanel panel;

    LayoutStrategy(DescriptionPanel panel, Object unused) {
        this.panel = panel;
    }

    abstract void place(JPanel outer, boolean orderShown, boolean fundamentalsShown);

    abstract Dimension computePreferredSize(boolean orderShown, boolean fundamentalsShown);

    /**
     * Empties the outer panel and clears the panel's split pane before place runs, so each
     * arrangement starts from nothing. The outer panel is added to the panel only when it is not
     * already its child, and then it is laid out again.
     */
    void apply(boolean orderShown, boolean fundamentalsShown) {
        JPanel outer = DescriptionPanel.outerPanelOf(panel);
        outer.removeAll();
        outer.setLayout(new BorderLayout());
        DescriptionPanel.assignSplitPane(panel, null);
        place(outer, orderShown, fundamentalsShown);
        if (outer.getParent() != panel) {
            panel.add(outer, BorderLayout.CENTER);
        }
        outer.revalidate();
        outer.repaint();
    }

    Dimension size(JPanel pane) {
        return DescriptionPanel.doComputeSize(panel, pane);
    }

    /** The stock pane with the order pane beside it. */
    JPanel stockAndOrder() {
        JPanel row = new JPanel(new java.awt.GridLayout(1, 2));
        row.add(DescriptionPanel.stockPanelOf(panel));
        row.add(DescriptionPanel.orderPanelOf(panel));
        return row;
    }

    /**
     * Side by side, the widths add and the taller height wins, e.g. 100x40 beside 50x60 gives
     * 150x60; above stacks the other way.
     */
    static Dimension beside(Dimension a, Dimension b) {
        return new Dimension(a.width + b.width, Math.max(a.height, b.height));
    }

    static Dimension above(Dimension a, Dimension b) {
        return new Dimension(Math.max(a.width, b.width), a.height + b.height);
    }
}
