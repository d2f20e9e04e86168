/*
 * Owns the ContractView used as a comparison window's contract header; destroy takes the helper
 * off the state of its controller.
 */
package feature.mutualfundcomparison;

import veldaren.contract.ContractView;

/**
 * The contract header of a comparison window, following the fund its controller holds.
 */
class ComparisonSummaryHelper {

    private final MutualFundComparisonController m_controller;
    private final ContractView m_contractView = new ContractView();

    ComparisonSummaryHelper(MutualFundComparisonController controller) {
        m_controller = controller;
    }

    ContractView getContractView() {
        return m_contractView;
    }

    void destroy() {
        m_controller.getState().unregisterView(this);
    }
}
