/*
 * Runnable that keeps the contract definitions, the portfolio type and the parent component, and
 * when run hands all three to PortfolioTable's static transfer processing; it does nothing beyond
 * that call.
 */
package jalrotor.portfolio;

import java.awt.Component;

import jalrotor.PortfolioType;

import jsecdef.ComboLegInfo;

/** Opens the DVP transfer of a contract whose definitions came back, once the session may trade. */
class ProcessTransferRequest implements Runnable {
    private final ComboLegInfo m_secDefs;
    private final PortfolioType m_type;
    private final Component m_parent;

    ProcessTransferRequest(ComboLegInfo secDefs, PortfolioType type, Component parent) {
        m_secDefs = secDefs;
        m_type = type;
        m_parent = parent;
    }

    @Override
    public void run() {
        PortfolioTable.accessProcessTransfer4RW(m_secDefs, m_type, m_parent);
    }
}
