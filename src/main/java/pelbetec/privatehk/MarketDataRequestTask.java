/*
 * When run, checks that a contract is present, then asks the simulation manager for its bid and
 * ask and shows a confirmation through the action's output.
 */
package pelbetec.privatehk;

import jclient.MarketData;

/**
 * Asks again for the bid and ask of the contract when it runs (the console schedules it a few seconds later).
 */
class MarketDataRequestTask implements Runnable {
    private final SimulationMgrClosure204 m_action;
    private final MarketData m_marketData;

    MarketDataRequestTask(SimulationMgrClosure204 action, MarketData marketData) {
        m_action = action;
        m_marketData = marketData;
    }

    @Override
    public void run() {
        // The check happens at run time; a null or empty contract only shows a prompt and requests
        // nothing.
        if (MarketData.isNullOrEmpty(m_marketData)) {
            m_action.output().show("select contract first");
            return;
        }
        SimulationManager.requestBidAsk(m_marketData);
        m_action.output().show("Bid/ask requested for " + m_marketData.getSymbol());
    }
}
