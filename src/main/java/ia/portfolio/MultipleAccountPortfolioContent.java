/*
 * Adds the engine's content pane for a portfolio named by the localized All_Accounts text, built
 * with the flags true and false, to the frame's default placement; without an engine the frame
 * gets no component.
 */
package ia.portfolio;

import app.IaAdapter;
import app.IaPortfolio;

import belvalio.AbstractContent;

import calvarel.RiskNavAdapterIf;

import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/** The saved content of the multiple account portfolio window: the risk navigator engine's pane of the portfolio of all the session's accounts. */
public class MultipleAccountPortfolioContent extends AbstractContent {

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        RiskNavAdapterIf engine = IaAdapter.riskNavigator();
        if (engine != null) {
            frame.addComponent(engine.createTpsContentPane(new IaPortfolio(ji18n.Language.get("All_Accounts"), true, false), null), TabPlacement.DEFAULT);
        }
    }
}
