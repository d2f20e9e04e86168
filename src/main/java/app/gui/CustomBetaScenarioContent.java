/*
 * Fills the window from the risk navigator engine obtained through IaAdapter, showing that
 * engine's beta scenario editor in the frame.
 */
package app.gui;

import app.IaAdapter;

import belvalio.AbstractContent;

import calvarel.RiskNavAdapterIf;

import trader.tab.TabbedFrame;

/**
 * Saved state of the risk navigator's custom beta scenario editor window; it keeps only the
 * settings of the window's panes and tables.
 */
public class CustomBetaScenarioContent extends AbstractContent {

    public CustomBetaScenarioContent() {
    }

    /** The window shows the risk navigator engine's beta scenario editor. */
    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        RiskNavAdapterIf engine = IaAdapter.riskNavigator();
        // Without an engine, the window is left empty and nothing fails.
        if (engine != null) {
            IaAdapter.show(engine.getBetaScenarioEditor(), frame);
        }
    }
}
