/*
 * Adds the engine's content pane for IaPortfolio.account() to the frame; when no engine is
 * available, nothing is added.
 */
package ia.portfolio;

import app.IaAdapter;
import app.IaPortfolio;

import belvalio.AbstractContent;

import calvarel.RiskNavAdapterIf;

import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/** The saved content of the my portfolio window: the risk navigator engine's pane of the current account's portfolio. */
public class MyPortfolioContent extends AbstractContent {

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        RiskNavAdapterIf engine = IaAdapter.riskNavigator();
        if (engine != null) {
            frame.addComponent(engine.createTpsContentPane(IaPortfolio.account(), null), TabPlacement.DEFAULT);
        }
    }
}
