/*
 * A runnable that cancels a contract's market depth and reports to the simulation output.
 */
package pelbetec.privatehk;

import jclient.MarketData;

/**
 * Cancels the market depth of the contract when it runs (the console schedules it a few seconds later).
 */
class CancelDepthTask implements Runnable {
    private final SimulationMgrClosure202 m_action;
    private final MarketData m_marketData;

    CancelDepthTask(SimulationMgrClosure202 action, MarketData marketData) {
        m_action = action;
        m_marketData = marketData;
    }

    @Override
    public void run() {
        // Checked when the task runs, not when it is made, so empty data only shows a prompt and
        // cancels nothing.
        if (MarketData.isNullOrEmpty(m_marketData)) {
            m_action.output().show("select contract first");
            return;
        }
        SimulationManager.cancelDepth(m_marketData);
        m_action.output().show("Depth cancelled for " + m_marketData.getSymbol());
    }
}
