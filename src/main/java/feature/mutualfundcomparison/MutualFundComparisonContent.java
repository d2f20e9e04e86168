/*
 * Builds a comparison window into a tab frame and keeps the compared fund's symbol in step with
 * it, so the saved layout holds the last fund and restores it.
 */
package feature.mutualfundcomparison;

import belvalio.AbstractContent;
import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/** The saved content of the mutual fund comparison window: the fund it compares. */
public class MutualFundComparisonContent extends AbstractContent {

    private String m_symbol;

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        MutualFundComparisonController controller = new MutualFundComparisonController(new MutualFundComparisonConfig());
        frame.addComponent(new MutualFundComparisonPanel(controller), TabPlacement.DEFAULT);
        // Each call makes a new controller and state, so the symbol is the only value carried
        // over.
        MutualFundComparisonState state = controller.getState();
        // the fund picked or typed is the one the layout keeps, and a restored window loads it
        state.getEvents().addListener((Runnable) () -> m_symbol = state.getSymbol());
        // Restoring after the listener is added lets setSymbol's event reach every state listener.
        // A null symbol, as in a new window, leaves the state at its empty start.
        if (m_symbol != null) {
            state.setSymbol(m_symbol);
        }
    }
}
