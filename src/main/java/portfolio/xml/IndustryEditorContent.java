/*
 * Saved content of the industry editor window. Its components come from the risk navigator engine
 * when the window is built.
 */
package portfolio.xml;

import app.IaAdapter;

import belvalio.AbstractContent;

import calvarel.RiskNavAdapterIf;

import trader.tab.TabbedFrame;

/**
 * Saved state of the industry editor window of the risk tools; it keeps only the settings of the window's panes
 * and tables.
 */
public class IndustryEditorContent extends AbstractContent {

    public IndustryEditorContent() {
    }

    /** The window shows the risk navigator engine's industry editor. */
    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        RiskNavAdapterIf engine = IaAdapter.riskNavigator();
        // Without an engine, nothing is added to the frame.
        if (engine != null) {
            IaAdapter.show(engine.getIndustryEditor(), frame);
        }
    }
}
