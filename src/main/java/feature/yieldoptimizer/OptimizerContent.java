/*
 * Restores the yield optimizer into a tabbed frame and keeps the window it built for later
 * callers.
 */
package feature.yieldoptimizer;

import belvalio.AbstractContent;

import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/** The saved content of the yield optimizer window: its frame shows the yield optimizer's tables. */
public class OptimizerContent extends AbstractContent {

    /**
     * Transient, so it is not written with the saved content. It is null until addComponents runs
     * and is replaced on each call.
     */
    private transient YieldOptimizerWindow m_window;

    public YieldOptimizerWindow getWindow() {
        return m_window;
    }

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        m_window = new YieldOptimizerWindow(frame);
        m_window.panel().setName("Yield Optimizer");
        frame.addComponent(m_window.panel(), TabPlacement.DEFAULT);
    }
}
