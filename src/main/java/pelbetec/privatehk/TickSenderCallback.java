/*
 * Keeps the action, session and source code given at construction. When market data arrives
 * through setMarketData, it passes all three, together with that data, to
 * SimulationMgrClosure133.dispatchTicks.
 */
package pelbetec.privatehk;

import jclient.ClientSession;
import jclient.MarketData;

import trader.common.data.DataHolder;

/** Takes the selected row's contract and sends it the news ticks of the typed source (or of every source). */
class TickSenderCallback implements DataHolder {
    private final SimulationMgrClosure133 m_action;
    private final ClientSession m_session;
    private final String m_sourceCode;

    TickSenderCallback(SimulationMgrClosure133 action, ClientSession session, String sourceCode) {
        m_action = action;
        m_session = session;
        m_sourceCode = sourceCode;
    }

    @Override
    public void setMarketData(MarketData data) {
        SimulationMgrClosure133.dispatchTicks(m_action, m_session, data, m_sourceCode);
    }
}
