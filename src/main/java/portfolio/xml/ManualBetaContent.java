/*
 * Saved content of the manual beta window; when the window is built, it shows the engine's custom
 * beta editor in the frame.
 */
package portfolio.xml;

import app.IaAdapter;

import belvalio.AbstractContent;

import calvarel.RiskNavAdapterIf;

import trader.tab.TabbedFrame;

/**
 * Saved state of the manual beta editor window of the risk tools; it keeps only the settings of the window's panes
 * and tables.
 */
public class ManualBetaContent extends AbstractContent {

    public ManualBetaContent() {
    }

    /** The window shows the risk navigator engine's editor of the betas set by hand. */
    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        RiskNavAdapterIf engine = IaAdapter.riskNavigator();
        // With no engine, the window is left without the editor and no error is raised.
        if (engine != null) {
            IaAdapter.show(engine.getCustomBetaEditor(), frame);
        }
    }
}
