package feature.mutualfundcomparison;

import jclient.MarketData;

/**
 * The details of the fund a comparison window shows, for its selected solution.
 */
class FundDetailsView {

    private final MutualFundComparisonPanel m_panel;
    private final MarketData m_fund;

    FundDetailsView(MutualFundComparisonPanel panel, MarketData fund) {
        m_panel = panel;
        m_fund = fund;
    }

    MarketData getFund() {
        return m_fund;
    }

    void destroy() {
        MutualFundComparisonPanel.getModelOf(m_panel).unregisterView(this);
    }
}
