/*
 * Restores the performance window by adding a new builder panel at the default placement, so each
 * restore starts a fresh performance load.
 */
package feature.pb.ui.tile_performance;

import belvalio.AbstractContent;

/** The saved content of the portfolio builder performance window. */
public class StrategyPerformanceContent extends AbstractContent {

    /** Puts the builder's performance panel into the window. */
    @Override
    public void addComponents(int tabIndex, trader.tab.TabbedFrame cpa) {
        cpa.addComponent(feature.pb.ui.PortfolioBuilderLauncher.createBuilderPanel(), trader.tab.TabPlacement.DEFAULT);
    }
}
