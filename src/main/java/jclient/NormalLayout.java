/*
 * Lays out only the description panel's stock panel, in the center. It ignores the order and
 * fundamentals flags, and its preferred size is that panel's own.
 */
package jclient;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

/** Only the stock description. */
final class NormalLayout extends LayoutStrategy {
    NormalLayout(DescriptionPanel panel, Object unused) {
        super(panel, unused);
    }

    @Override
    void place(JPanel outer, boolean orderShown, boolean fundamentalsShown) {
        outer.add(DescriptionPanel.stockPanelOf(panel), BorderLayout.CENTER);
    }

    @Override
    Dimension computePreferredSize(boolean orderShown, boolean fundamentalsShown) {
        return size(DescriptionPanel.stockPanelOf(panel));
    }
}
